/*
 * Title-bar-only screen titled 分期购, built entirely by PlainScreenActivity.
 */
package com.belsarel.activity;

/**
 * 分期购，显示调用方传来的贷款类型 LoanType
 */
public class PhasedPurchaseActivity extends PlainScreenActivity {

	@Override
	protected String title() {
		return "分期购";
	}
}
