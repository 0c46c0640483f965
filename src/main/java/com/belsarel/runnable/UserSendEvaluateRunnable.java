/*
 * Submits a user's review with a score through the shared UserService instance and reports the
 * result to a Handler. execute forwards all five stored values to user_send_evaluate and returns
 * its LPResultBean, and notifaction wraps a bean into a Message for the handler.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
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
	/**
	 * The score is kept as a float and passed to the service without any range check.
	 */
	private float dafen;
	private String body;
	
	/**
	 * ticket, shopsid, salesid, dafen and body reach user_send_evaluate in this same order.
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

	/**
	 * The bean must be non-null, since isOk() is called on it.
	 */
	@Override
	public void notifaction(LPResultBean bean) {
		// Result goes out as USER_SEND_EVALUATE; arg1 is HTTP_REQUEST_OK on bean.isOk() and
		// HTTP_REQUEST_FAIL otherwise, with obj holding the bean.
		Message msg = Message.obtain();
		msg.what = AppConfig.USER_SEND_EVALUATE;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
