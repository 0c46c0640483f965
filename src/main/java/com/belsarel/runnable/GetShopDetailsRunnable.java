package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.ShopService;

public class GetShopDetailsRunnable extends BaseHttpRunnable {
	private String mkey;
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
		LPResultBean result=mShopService.get_shop_details(mkey, sid);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports what 305; arg1 is 2 for an ok bean and 1 otherwise, and obj holds the bean.
		Message msg = Message.obtain();
		msg.what = 305;
		msg.arg1 = bean.isOk() ? 2 : 1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
