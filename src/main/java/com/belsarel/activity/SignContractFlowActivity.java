package com.belsarel.activity;

/**
 * 签约协议
 */
public class SignContractFlowActivity extends PlainScreenActivity {

	@Override
	protected String title() {
		return "签约协议";
	}
}
