/*
 * First step of password recovery: reuses the phone and SMS code screen with the reset-password
 * code type, and after a matching code opens the second step.
 */
package com.belsarel.activity;

import android.content.Intent;

import com.belsarel.app.AppConfig;

/**
 * 找回密码（第一步）：手机号 + 短信验证码
 */
public class ForgetPasswordFirstActivity extends MobileCodeActivity {

	@Override
	protected String title() {
		return "找回密码1/2";
	}

	@Override
	protected String codeNumber() {
		return "" + AppConfig.RESET_PWD;
	}

	@Override
	protected void onCodeChecked() {
		Intent it = new Intent(this, ForgetPasswordSecondActivity.class);
		// code_phone is the number the code was sent to, not whatever is now typed in the field.
		it.putExtra("phonenum", code_phone);
		startActivity(it);
	}
}
