package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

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
		// Reports what 32 with arg1 2 on success and 1 on failure; GetSimilarShopsRunnable also
		// uses 32, so one handler cannot tell them apart.
		Message msg = Message.obtain();
		msg.what = 32;
		msg.arg1 = bean.isOk() ? 2 : 1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
