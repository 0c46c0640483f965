package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 验证用户名是否被占用
 */

public class UserNameIsUseRunnable extends BaseHttpRunnable {

	private Handler handler;
	private String username;
	
	/**
	 * Only the username is sent, so no mkey is needed for this check.
	 */
	public UserNameIsUseRunnable(Handler handler,String username) {
		this.handler = handler;
		this.username = username;
	}
	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean result = us.user_name_isuse(username);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Result goes out as USER_NAME_ISUSE; arg1 is HTTP_REQUEST_OK when bean.isOk() and
		// HTTP_REQUEST_FAIL otherwise, with obj holding the bean.
		Message msg = Message.obtain();
		msg.what = AppConfig.USER_NAME_ISUSE;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
