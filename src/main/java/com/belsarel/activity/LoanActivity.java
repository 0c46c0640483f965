/*
 * Supplies only the screen title to PlainScreenActivity.
 */
package com.belsarel.activity;

/**
 * 申请贷款，显示调用方传来的贷款类型 LoanType
 */
public class LoanActivity extends PlainScreenActivity {

	@Override
	protected String title() {
		return "申请贷款";
	}
}
