package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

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
		LPResultBean bean = us.email_identity_service(loginname, uemail, ticket);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports what 26 to the handler; arg1 is 2 when the bean is ok and 1 otherwise, with the
		// bean in obj.
		Message msg = Message.obtain();
		msg.what = 26;
		msg.arg1 = bean.isOk()?2:1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
	
	
}
