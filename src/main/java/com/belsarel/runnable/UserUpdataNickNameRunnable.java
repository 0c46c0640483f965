/*
 * Changes the user's nickname through the shared UserService instance and reports the result to a
 * Handler. execute passes mkey and nickname to user_update_nick_name and returns its bean, and
 * notifaction packs a bean into a Message for the handler.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 更改昵称
 */

public class UserUpdataNickNameRunnable extends BaseHttpRunnable {

	private Handler handler;
	private String mkey;
	private String nickname;
	
	/**
	 * The nickname is stored exactly as given, so any trimming or length check has to happen
	 * before this constructor is called.
	 */
	public UserUpdataNickNameRunnable(Handler handler,String mkey,String nickname) {
		this.handler = handler;
		this.mkey = mkey;
		this.nickname = nickname;
	}
	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean result = us.user_update_nick_name(mkey,nickname);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Result goes out as USER_UPDATE_NICK_NAME; arg1 is HTTP_REQUEST_OK when bean.isOk() and
		// HTTP_REQUEST_FAIL otherwise, and obj carries the bean.
		Message msg = Message.obtain();
		msg.what = AppConfig.USER_UPDATE_NICK_NAME;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
