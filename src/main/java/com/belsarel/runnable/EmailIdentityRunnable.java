/*
 * Sends loginname, uemail and ticket to UserService's email_identity_service and reports the bean
 * to the handler; the three strings are passed through as given, with no checks here for null or
 * empty values.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class EmailIdentityRunnable extends BaseHttpRunnable {
	private String loginname = null;
	private String uemail = null;
	private String ticket = null;
	private Handler handler = null;
	
	public EmailIdentityRunnable(String loginname, String uemail,
			String ticket, Handler handler) {
		this.loginname = loginname;
		this.uemail = uemail;
		this.ticket = ticket;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		// This call runs on the caller's thread; only the message posted in notifaction crosses to
		// the handler's thread.
		LPResultBean bean = us.email_identity_service(loginname, uemail, ticket);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports EMAIL_IDENTITY_WHAT to the handler; arg1 is HTTP_REQUEST_OK when the bean is ok and
		// HTTP_REQUEST_FAIL otherwise, with the bean in obj.
		Message msg = Message.obtain();
		msg.what = AppConfig.EMAIL_IDENTITY_WHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
	
	
}
