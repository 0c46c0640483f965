package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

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

		// what 401 tags this result for the handler; arg1 is 2 when the bean reports ok, otherwise
		// 1, and the bean rides along in obj.
		Message msg = Message.obtain();
		msg.what = 401;
		msg.arg1 = bean.isOk() ? 2 : 1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
