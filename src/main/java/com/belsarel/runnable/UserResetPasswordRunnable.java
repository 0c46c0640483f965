/*
 * Resets a login password by mobile number through the shared UserService instance and sends the
 * result to a Handler. execute passes umobile and newLoginpwd to user_reset_password and returns
 * its bean, and notifaction turns a bean into a Message.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 重置密码
 */

public class UserResetPasswordRunnable extends BaseHttpRunnable {

	private Handler handler;
	private String umobile;
	private String newLoginpwd;
	
	/**
	 * Both strings are kept unchecked, so empty or null values reach the service as they are.
	 */
	public UserResetPasswordRunnable(Handler handler,String umobile,String newLoginpwd) {
		this.handler = handler;
		this.umobile = umobile;
		this.newLoginpwd= newLoginpwd;
	}
	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean result = us.user_reset_password(umobile,newLoginpwd);
		return result;
	}

	/**
	 * A null bean would fail at isOk().
	 */
	@Override
	public void notifaction(LPResultBean bean) {
		// Result goes out as USER_RESET_PWD; arg1 is HTTP_REQUEST_OK on bean.isOk() and
		// HTTP_REQUEST_FAIL otherwise, and obj carries the bean.
		Message msg = Message.obtain();
		msg.what = AppConfig.USER_RESET_PWD;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
