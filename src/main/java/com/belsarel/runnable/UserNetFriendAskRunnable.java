/*
 * Fetches one page of the user's contact questions through the shared UserService instance and
 * reports the result to a Handler. execute hands back the service's LPResultBean directly, and
 * notifaction turns a bean into a Message for the handler.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 获取我的人脉问题
 */

public class UserNetFriendAskRunnable extends BaseHttpRunnable {

	private Handler handler;
	private String mkey;
	private int pageNumber;
	private int pageSize;
	
	/**
	 * Unlike the evaluation and suggestion runnables, pageNumber comes before pageSize here,
	 * matching the argument order of user_net_friend_ask.
	 */
	public UserNetFriendAskRunnable(Handler handler,String mkey,int pageNumber,int pageSize) {
		this.handler = handler;
		this.mkey = mkey;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}
	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean result = us.user_net_friend_ask(mkey,pageNumber,pageSize);
		return result;
	}

	/**
	 * A null bean would throw a NullPointerException at isOk().
	 */
	@Override
	public void notifaction(LPResultBean bean) {
		// Result goes out as USER_NET_FRIEND_ASK; arg1 is HTTP_REQUEST_OK on bean.isOk() and
		// HTTP_REQUEST_FAIL otherwise, and obj carries the bean.
		Message msg = Message.obtain();
		msg.what = AppConfig.USER_NET_FRIEND_ASK;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
