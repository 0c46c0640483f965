package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class MyCollectSelectRunnable extends BaseHttpRunnable {
	private String mkey = null;
	private int pageNumber = 0;
	/**
	 * These defaults are always overwritten by the constructor, so callers choose the page and
	 * size.
	 */
	private int pageSize = 10;
	private Handler handler = null;

	public MyCollectSelectRunnable(String mkey, int pageNumber, int pageSize,
			Handler handler) {
		this.mkey = mkey;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean result = us.collect_select_service(mkey, pageNumber, pageSize);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports what 23; arg1 2 on ok, 1 otherwise, bean in obj.
		Message msg = Message.obtain();
		msg.what = 23;
		msg.arg1 = bean.isOk()?2:1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
