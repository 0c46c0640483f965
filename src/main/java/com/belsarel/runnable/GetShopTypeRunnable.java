package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.ShopService;

public class GetShopTypeRunnable extends BaseHttpRunnable {

	private Handler handler = null;
	private int type;

	public GetShopTypeRunnable(Handler handler, int type) {
		this.handler = handler;
		this.type = type;
	}

	@Override
	public LPResultBean execute() {
		// Only types 307 and 308 reach the service; any other type leaves result null, and
		// notifaction then fails on bean.isOk().
		LPResultBean result = null;
		ShopService mShopService=ShopService.getInstance();
		if (type == 307) {
			result = mShopService.find_shop_type(type);
		} else if (type == 308) {
			result = mShopService.find_shop_type(type);
		}
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		Message msg = Message.obtain();
		// The type doubles as the message code, so 307 and 308 arrive as what 307 and 308.
		msg.what = type;
		msg.arg1 = bean.isOk() ? 2 : 1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
