package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.OrderService;

public class BuyShopNowRunnable extends BaseHttpRunnable {
	private String mkey = null;
	private String sid = null;
	private Handler handler = null;

	public BuyShopNowRunnable(Handler handler, String mkey, String sid) {
		this.handler = handler;
		this.mkey = mkey;
		this.sid = sid;
	}

	@Override
	public LPResultBean execute() {
		OrderService os = OrderService.getInstance();
		LPResultBean result = os.order_buy_now(mkey, sid);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {

		// ORDER_BUY_SHOP_NOW tags this result for the handler; arg1 is HTTP_REQUEST_OK when the bean
		// reports ok, otherwise HTTP_REQUEST_FAIL, and the bean rides along in obj.
		Message msg = Message.obtain();
		msg.what = AppConfig.ORDER_BUY_SHOP_NOW;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
