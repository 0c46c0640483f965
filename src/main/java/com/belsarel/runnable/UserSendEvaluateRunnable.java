package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 发送用户评论
 */

public class UserSendEvaluateRunnable extends BaseHttpRunnable {

	private Handler handler;
	private String ticket;
	private String shopsid;
	private String salesid;
	private float dafen;
	private String body;
	
	/**
	 * dafen stays a float all the way to user_send_evaluate; ticket, shopsid and salesid are
	 * passed in that order.
	 */
	public UserSendEvaluateRunnable(Handler handler,String ticket,String shopsid,String salesid,float dafen,String body) {
		this.handler = handler;
		this.ticket = ticket;
		this.shopsid = shopsid;
		this.salesid = salesid;
		this.dafen = dafen;
		this.body = body;
	}
	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean result = us.user_send_evaluate(ticket,shopsid,salesid,dafen,body);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Result goes out as what 223; arg1 is 2 on bean.isOk() and 1 otherwise, with obj holding
		// the bean.
		Message msg = Message.obtain();
		msg.what = 223;
		msg.arg1 = bean.isOk() ? 2 :1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
