/*
 * Queries the contrast list for mkey and mark via UserService on the caller's thread, then hands
 * the bean to the handler as a Message built by notifaction.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class ContrastSeletRunnable extends BaseHttpRunnable {

	private String mkey = null;
	private String mark = null;
	private Handler handler = null;

	public ContrastSeletRunnable(String mkey, String mark, Handler handler) {
		this.mkey = mkey;
		this.mark = mark;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		// Nothing is kept between runs; each run calls select_contrast_service again, and a null
		// return would fail in notifaction on isOk.
		LPResultBean bean = us.select_contrast_service(mkey, mark);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Posts SELECT_CONTRAST_WHAT, the same value as GetShopDetailsQQRunnable's SHOP_DETAILS_QQ;
		// arg1 is HTTP_REQUEST_OK for ok, HTTP_REQUEST_FAIL otherwise.
		Message msg = Message.obtain();
		msg.what = AppConfig.SELECT_CONTRAST_WHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
