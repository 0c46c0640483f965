/*
 * Title-bar-only screen titled 充值, built entirely by PlainScreenActivity.
 */
package com.belsarel.activity;

/**
 * 充值
 */
public class RechargeActivity extends PlainScreenActivity {

	@Override
	protected String title() {
		return "充值";
	}
}
