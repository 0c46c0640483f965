/*
 * Mirror of MyCollectAddRunnable: calls collect_delete_service for mkey and an id and posts the
 * result to the handler.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class MyCollectDeleteRunnable extends BaseHttpRunnable {
	private String mkey = null;
	private long id = 0;
	private Handler handler = null;

	public MyCollectDeleteRunnable(String mkey, long id,
			Handler handler) {
		this.mkey = mkey;
		this.id = id;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		// id goes out as decimal text, so 7 becomes "7".
		LPResultBean bean = us.collect_delete_service(mkey, "" + id);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		Message msg = Message.obtain();
		// arg1 is HTTP_REQUEST_OK when isOk is true and HTTP_REQUEST_FAIL otherwise; the bean
		// itself rides in obj.
		msg.what = AppConfig.COLLECT_SHOP_DELETE_WHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
