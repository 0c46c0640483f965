/*
 * Loads one page of notices from UserService.notice_list and posts the bean to the handler as
 * NEW_NOTICE_LIST.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 公告列表信息
 */
public class NewNoticeListRunnable extends BaseHttpRunnable {

	private Handler handler;
	private int pageSize;
	private int pageNumber;

	/**
	 * Takes pageSize before pageNumber, matching notice_list's order; both are plain ints, so the
	 * caller picks a page by building a new runnable.
	 */
	public NewNoticeListRunnable(Handler handler, int pageSize, int pageNumber) {
		this.handler = handler;
		this.pageSize = pageSize;
		this.pageNumber = pageNumber;
	}

	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		// A null return would throw in notifaction.
		LPResultBean result = us.notice_list(pageSize, pageNumber);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports NEW_NOTICE_LIST; arg1 HTTP_REQUEST_OK on success, HTTP_REQUEST_FAIL on failure.
		Message msg = Message.obtain();
		msg.what = AppConfig.NEW_NOTICE_LIST;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
