package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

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
		LPResultBean result=mShopService.shop_details_qq(mark, shopid);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Sends what 33, shared with ContrastSeletRunnable, so a handler receiving both cannot
		// separate them by what alone.
		Message msg = Message.obtain();
		msg.what = 33;
		msg.arg1 = bean.isOk() ? 2 : 1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
