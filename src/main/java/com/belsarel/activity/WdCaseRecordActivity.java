package com.belsarel.activity;

/**
 * 提现记录
 */
public class WdCaseRecordActivity extends PlainScreenActivity {

	@Override
	protected String title() {
		return "提现记录";
	}
}
