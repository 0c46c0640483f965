package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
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
		// Posts NEW_NOTICE_WHAT with arg1 HTTP_REQUEST_OK when ok and HTTP_REQUEST_FAIL otherwise;
		// the handler gets the bean through obj.
		Message msg = Message.obtain();
		msg.what = AppConfig.NEW_NOTICE_WHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		this.handler.sendMessage(msg);
	}
}
