/*
 * Loads shop details for mkey and sid through ShopService and reports the bean to the handler as a
 * GET_SHOP_DETAILS message.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.ShopService;

public class GetShopDetailsRunnable extends BaseHttpRunnable {
	private String mkey;
	/**
	 * The constructor always overwrites this default, so it stays 0 only if the caller passes 0.
	 */
	private long sid = 0;
	private Handler handler = null;

	public GetShopDetailsRunnable(Handler handler, String mkey, long sid) {
		this.handler = handler;
		this.mkey = mkey;
		this.sid = sid;
	}

	@Override
	public LPResultBean execute() {
		ShopService mShopService=ShopService.getInstance();
		// A null bean would throw in notifaction's isOk call.
		LPResultBean result=mShopService.get_shop_details(mkey, sid);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports GET_SHOP_DETAILS; arg1 is HTTP_REQUEST_OK for an ok bean and HTTP_REQUEST_FAIL
		// otherwise, and obj holds the bean.
		Message msg = Message.obtain();
		msg.what = AppConfig.GET_SHOP_DETAILS;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
