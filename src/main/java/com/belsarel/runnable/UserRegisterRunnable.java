package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 用户注册
 */

public class UserRegisterRunnable extends BaseHttpRunnable {

	private Handler handler;
	private String username;
	private String password;
	private String phone;
	private String referee;
	
	/**
	 * All four strings are passed straight to user_register in this order, referee last.
	 */
	public UserRegisterRunnable(Handler handler,String username,String password,String phone,String referee) {
		this.handler = handler;
		this.username = username;
		this.password =password;
		this.phone = phone;
		this.referee = referee;
	}
	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean result = us.user_register(username,password,phone,referee);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Result goes out as what 201; arg1 is 2 when bean.isOk() and 1 otherwise, with obj
		// holding the bean.
		Message msg = Message.obtain();
		msg.what = 201;
		msg.arg1 = bean.isOk() ? 2 :1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
