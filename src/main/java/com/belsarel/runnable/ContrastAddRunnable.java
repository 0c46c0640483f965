/*
 * Adds entries to a contrast list through UserService: execute forwards mkey, sidArr and mark
 * unchanged, and notifaction turns the returned bean into a Message for the handler. The work runs
 * on the thread that calls run; only the message delivery moves to the handler's thread.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class ContrastAddRunnable extends BaseHttpRunnable {
	private String mkey = null;
	private String sidArr = null;
	private String mark = null;
	private Handler handler = null;

	public ContrastAddRunnable(String mkey, String sidArr, String mark,
			Handler handler) {
		this.mkey = mkey;
		this.sidArr = sidArr;
		this.mark = mark;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		// A null bean here would make notifaction throw on isOk.
		LPResultBean bean = us.add_contrast_service(mkey, sidArr, mark);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports ADD_CONTRAST_WHAT; arg1 is HTTP_REQUEST_OK when isOk is true and HTTP_REQUEST_FAIL
		// otherwise, so receivers can branch without casting obj.
		Message msg = Message.obtain();
		msg.what = AppConfig.ADD_CONTRAST_WHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
