package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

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
		// Result goes out as what 204; arg1 is 2 when bean.isOk() and 1 otherwise, with obj
		// holding the bean.
		Message msg = Message.obtain();
		msg.what = 204;
		msg.arg1 = bean.isOk() ? 2 :1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
