package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 发送验证码
 */

public class UserSecurityCodeRunnable extends BaseHttpRunnable {

	private String umobile;
	private String number;
	private Handler handler;
	
	/**
	 * Unlike the other runnables, the handler comes last in this constructor.
	 */
	public UserSecurityCodeRunnable(String umobile,String number,Handler handler) {
		this.umobile = umobile;
		this.number = number;
		this.handler = handler;
	}
	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean result =us.user_security_code(umobile,number);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Result goes out as what 203; arg1 is 2 when bean.isOk() and 1 otherwise, and obj carries
		// the bean.
		Message msg = Message.obtain();
		msg.what = 203;
		msg.arg1 = bean.isOk() ? 2 :1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
