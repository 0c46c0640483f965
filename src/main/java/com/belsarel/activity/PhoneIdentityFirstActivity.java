/*
 * Plugs the change-phone flow into MobileCodeActivity's SMS code step. It supplies the title and
 * code number, and once the code is checked it binds code_phone through PhoneIdentityRunnable. A
 * successful bind reply updates the in-memory user, the saved mobile and the isModifyUserInfo
 * flag, then closes the screen.
 */
package com.belsarel.activity;

import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.bean.LPResultBean;
import com.belsarel.runnable.PhoneIdentityRunnable;
import com.belsarel.util.SPUtil;
import com.belsarel.util.ThreadUtil;

/**
 * 修改手机号：新手机号 + 短信验证码，验证通过后绑定新手机号
 */
public class PhoneIdentityFirstActivity extends MobileCodeActivity {

	@Override
	protected String title() {
		return "修改手机号";
	}

	@Override
	protected String codeNumber() {
		return "4";
	}

	@Override
	protected void onCodeChecked() {
		ThreadUtil.execute(new PhoneIdentityRunnable(AppConfig.users.getMkey(), code_phone, 2, handler));
	}

	@Override
	protected void onReply(Message msg, LPResultBean result) {
		// Other message types also reach this method and are ignored here.
		if (msg.what == AppConfig.PHONE_IDENTIFY_BWHAT) {// 绑定新手机号
			toast(result.getMessage());
			if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
				AppConfig.users.setUmobile(code_phone);
				SPUtil.saveUserMobile(this, code_phone);
				AppConfig.isModifyUserInfo = true;
				AppManager.getInstance().finishActivity(this);
			}
		}
	}
}
