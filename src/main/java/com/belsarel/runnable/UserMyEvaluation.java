/*
 * Fetches one page of the user's evaluations through the shared UserService instance and reports
 * the result to a Handler. execute returns the service's LPResultBean as is, and notifaction wraps
 * a bean into a Message for that handler.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 获取我的评价
 */

public class UserMyEvaluation extends BaseHttpRunnable {

	/**
	 * Receives the result Message; sendMessage queues it on the thread whose Looper backs this
	 * handler.
	 */
	private Handler handler;
	private String mkey;
	private int pageNumber;
	private int pageSize;
	
	/**
	 * pageSize comes before pageNumber here, and both go to user_my_evaluate in that same order.
	 */
	public UserMyEvaluation(Handler handler,String mkey,int pageSize,int pageNumber) {
		this.handler = handler;
		this.mkey = mkey;
		this.pageSize = pageSize;
		this.pageNumber = pageNumber;
	}
	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean result = us.user_my_evaluate(mkey,pageSize,pageNumber);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Result goes out as USER_MY_EVALUATE; arg1 is HTTP_REQUEST_OK when bean.isOk() and
		// HTTP_REQUEST_FAIL otherwise, with the bean itself in obj.
		Message msg = Message.obtain();
		msg.what = AppConfig.USER_MY_EVALUATE;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
