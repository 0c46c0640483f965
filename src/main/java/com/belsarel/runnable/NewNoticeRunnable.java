package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class NewNoticeRunnable extends BaseHttpRunnable {
	private Handler handler = null;
	
	public NewNoticeRunnable(Handler handler) {
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean bean = us.new_notice_service();
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Posts what 29 with arg1 2 when ok and 1 otherwise; the handler gets the bean through
		// obj.
		Message msg = Message.obtain();
		msg.what = 29;
		msg.arg1 = bean.isOk()?2:1;
		msg.obj = bean;
		this.handler.sendMessage(msg);
	}
}
