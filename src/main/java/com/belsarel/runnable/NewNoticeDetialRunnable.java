/*
 * Sends a notice id with a status and message string to UserService's new_noticeDetail_service and
 * posts the bean to the handler as NEW_NOTICEDETAIL_WHAT.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class NewNoticeDetialRunnable extends BaseHttpRunnable {
	private int id ; 
	private String status;
	private String message;
	private Handler handler = null;
	
	public NewNoticeDetialRunnable(int id, String status, String message,
			Handler handler) {
		this.id = id;
		this.status = status;
		this.message = message;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		// The three values pass through unchanged and unchecked; this runs on the caller's thread,
		// and only the message from notifaction crosses to the handler's thread.
		LPResultBean bean = us.new_noticeDetail_service(id, status, message);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Posts NEW_NOTICEDETAIL_WHAT; arg1 HTTP_REQUEST_OK means the bean is ok and HTTP_REQUEST_FAIL
		// means not, and obj carries it.
		Message msg = Message.obtain();
		msg.what = AppConfig.NEW_NOTICEDETAIL_WHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		this.handler.sendMessage(msg);
	}
}
