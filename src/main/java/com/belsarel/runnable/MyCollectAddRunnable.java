/*
 * Calls UserService.collect_add_service for mkey and an id, then posts the bean to the handler as
 * COLLECT_SHOP_WHAT.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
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
		// The long id is sent as its decimal text, so id 42 becomes "42"; the default 0 is always
		// replaced by the constructor.
		LPResultBean bean = us.collect_add_service(mkey, "" + id);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Posts COLLECT_SHOP_WHAT with arg1 HTTP_REQUEST_OK on success and HTTP_REQUEST_FAIL
		// otherwise.
		Message msg = Message.obtain();
		msg.what = AppConfig.COLLECT_SHOP_WHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
