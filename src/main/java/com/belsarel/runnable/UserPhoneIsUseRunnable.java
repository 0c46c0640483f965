package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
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
		// Result goes out as USER_PHONE_ISUSE; arg1 is HTTP_REQUEST_OK when bean.isOk() and
		// HTTP_REQUEST_FAIL otherwise, and obj carries the bean.
		Message msg = Message.obtain();
		msg.what = AppConfig.USER_PHONE_ISUSE;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		System.out.println("------->>"+msg.arg1);
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
