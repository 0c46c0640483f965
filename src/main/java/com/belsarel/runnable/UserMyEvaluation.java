package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 获取我的评价
 */

public class UserMyEvaluation extends BaseHttpRunnable {

	private Handler handler;
	private String mkey;
	private int pageNumber;
	private int pageSize;
	
	/**
	 * Argument order is pageSize then pageNumber, opposite to UserNetFriendAskRunnable; callers
	 * must match this order.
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
		// Result goes out as what 238; arg1 is 2 when bean.isOk() and 1 otherwise, with the bean
		// itself in obj.
		Message msg = Message.obtain();
		msg.what = 238;
		msg.arg1 = bean.isOk() ? 2 :1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
