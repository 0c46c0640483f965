package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 验证用户电话是否被占用
 */

public class UserPhoneIsUseRunnable extends BaseHttpRunnable {

	private Handler handler;
	private String phone;
	
	public UserPhoneIsUseRunnable(Handler handler,String phone) {
		this.handler = handler;
		this.phone = phone;
	}
	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		// The service method name is spelled user_phone_isues and must be called as written.
		LPResultBean result = us.user_phone_isues(phone);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Result goes out as what 205; arg1 is 2 when bean.isOk() and 1 otherwise, and obj carries
		// the bean.
		Message msg = Message.obtain();
		msg.what = 205;
		msg.arg1 = bean.isOk() ? 2 :1;
		System.out.println("------->>"+msg.arg1);
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
