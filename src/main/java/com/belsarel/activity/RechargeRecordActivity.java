/*
 * Title-bar-only screen titled 充值记录, built entirely by PlainScreenActivity.
 */
package com.belsarel.activity;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends PlainScreenActivity {

	@Override
	protected String title() {
		return "充值记录";
	}
}
