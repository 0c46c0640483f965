package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class ContrastDeleteRunnable extends BaseHttpRunnable {
	private String mkey = null;
	private long sid = 0;
	private String mark = null;
	private Handler handler = null;

	public ContrastDeleteRunnable(String mkey, long sid, String mark,
			Handler handler) {
		this.mkey = mkey;
		this.sid = sid;
		this.mark = mark;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean bean = us.delete_contrast_service(mkey, sid, mark);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports DELETE_CONTRAST_WHAT with arg1 HTTP_REQUEST_OK on success and HTTP_REQUEST_FAIL on
		// failure; GetSimilarShopsRunnable's SIMILAR_SHOP has the same value, so one handler cannot
		// tell them apart.
		Message msg = Message.obtain();
		msg.what = AppConfig.DELETE_CONTRAST_WHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
