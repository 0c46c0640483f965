package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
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
		// Result goes out as USER_GET_CODE; arg1 is HTTP_REQUEST_OK when bean.isOk() and
		// HTTP_REQUEST_FAIL otherwise, and obj carries the bean.
		Message msg = Message.obtain();
		msg.what = AppConfig.USER_GET_CODE;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
