/*
 * Fetches one page of the user's suggestions through the shared UserService instance and reports
 * the result to a Handler. execute returns the service's LPResultBean unchanged, and notifaction
 * packs a bean into a Message sent to that handler.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 获取我的建议
 */

public class UserMySuggestRunnable extends BaseHttpRunnable {

	private Handler handler;
	private String mkey;
	private int pageNumber;
	private int pageSize;
	
	/**
	 * pageSize comes before pageNumber, the same order user_my_suggestion receives them.
	 */
	public UserMySuggestRunnable(Handler handler,String mkey,int pageSize,int pageNumber) {
		this.handler = handler;
		this.mkey = mkey;
		this.pageSize = pageSize;
		this.pageNumber = pageNumber;
	}
	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean result = us.user_my_suggestion(mkey,pageSize,pageNumber);
		return result;
	}

	/**
	 * The bean must be non-null, since isOk() is called on it directly.
	 */
	@Override
	public void notifaction(LPResultBean bean) {
		// Result goes out as USER_MY_SUGGEST; arg1 is HTTP_REQUEST_OK on bean.isOk() and
		// HTTP_REQUEST_FAIL otherwise, and obj carries the bean.
		Message msg = Message.obtain();
		msg.what = AppConfig.USER_MY_SUGGEST;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
