package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class MyCollectAddRunnable extends BaseHttpRunnable {
	private String mkey = null;
	private long id = 0;
	private Handler handler = null;

	public MyCollectAddRunnable(String mkey, long id, Handler handler) {
		this.mkey = mkey;
		this.id = id;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		// The id is sent as its decimal text, so id 42 becomes "42".
		LPResultBean bean = us.collect_add_service(mkey, "" + id);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Posts what 22 with arg1 2 on success and 1 otherwise; the second assignment leaves the
		// same value.
		Message msg = Message.obtain();
		msg.what = 22;
		msg.what = 22;
		msg.arg1 = bean.isOk()?2:1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
