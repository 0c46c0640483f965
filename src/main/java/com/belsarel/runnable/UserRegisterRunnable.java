/*
 * Registers a new user through the shared UserService instance and reports the result to a
 * Handler. execute sends the four stored strings to user_register and returns its LPResultBean,
 * and notifaction wraps a bean into a Message for the handler.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 用户注册
 */

public class UserRegisterRunnable extends BaseHttpRunnable {

	/**
	 * Every field is set once in the constructor and read only by execute or notifaction.
	 */
	private Handler handler;
	private String username;
	private String password;
	private String phone;
	private String referee;
	
	/**
	 * The strings are stored as given, with no checks, and passed in this order to user_register,
	 * with referee last.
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

	/**
	 * The bean must be non-null, because isOk() is called on it.
	 */
	@Override
	public void notifaction(LPResultBean bean) {
		// Result goes out as USER_REGISTER; arg1 is HTTP_REQUEST_OK when bean.isOk() and
		// HTTP_REQUEST_FAIL otherwise, with obj holding the bean.
		Message msg = Message.obtain();
		msg.what = AppConfig.USER_REGISTER;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
