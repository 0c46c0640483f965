package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.ShopService;

public class GetSalesQQRunnable extends BaseHttpRunnable {

	private Handler handler = null;

	public GetSalesQQRunnable(Handler handler) {
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		ShopService mShopService = ShopService.getInstance();
		LPResultBean result = mShopService.index_sales_qq();
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Posts what 34; arg1 2 on success, 1 on failure, bean in obj for the handler.
		Message msg = Message.obtain();
		msg.what = 34;
		msg.arg1 = bean.isOk() ? 2 : 1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
