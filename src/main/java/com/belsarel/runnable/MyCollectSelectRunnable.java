/*
 * Requests one page from UserService.collect_select_service for mkey and posts the bean to the
 * handler as COLLECT_SHOP_SELECTWHAT.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class MyCollectSelectRunnable extends BaseHttpRunnable {
	private String mkey = null;
	private int pageNumber = 0;
	/**
	 * The defaults 0 and 10 are always overwritten by the constructor, so they never reach the
	 * service.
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
		// Unlike the add and delete runnables, paging is passed as ints, not strings; a null
		// result would fail in notifaction.
		LPResultBean result = us.collect_select_service(mkey, pageNumber, pageSize);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports COLLECT_SHOP_SELECTWHAT; arg1 HTTP_REQUEST_OK on ok, HTTP_REQUEST_FAIL otherwise,
		// bean in obj.
		Message msg = Message.obtain();
		msg.what = AppConfig.COLLECT_SHOP_SELECTWHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
