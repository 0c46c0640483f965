/*
 * Requests shop_details_qq from ShopService for a stored mark and shopid, then posts the bean to
 * the handler; run does both steps on one thread.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.ShopService;

public class GetShopDetailsQQRunnable extends BaseHttpRunnable {
	private Handler handler = null;
	private long shopid;
	private int mark;

	public GetShopDetailsQQRunnable(Handler handler, int mark, long shopid) {
		this.handler = handler;
		this.mark = mark;
		this.shopid = shopid;
	}

	@Override
	public LPResultBean execute() {
		ShopService mShopService=ShopService.getInstance();
		// mark and shopid are fixed at construction, so a new runnable is needed for each shop;
		// the bean must be non-null for notifaction.
		LPResultBean result=mShopService.shop_details_qq(mark, shopid);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Sends SHOP_DETAILS_QQ, the same value as ContrastSeletRunnable's SELECT_CONTRAST_WHAT, so a
		// handler receiving both cannot separate them by what alone.
		Message msg = Message.obtain();
		msg.what = AppConfig.SHOP_DETAILS_QQ;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
