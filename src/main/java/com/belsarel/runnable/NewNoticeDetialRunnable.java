package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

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
		LPResultBean bean = us.new_noticeDetail_service(id, status, message);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Posts what 30; arg1 2 means the bean is ok and 1 means not, and obj carries it.
		Message msg = Message.obtain();
		msg.what = 30;
		msg.arg1 = bean.isOk()?2:1;
		msg.obj = bean;
		this.handler.sendMessage(msg);
	}
}
