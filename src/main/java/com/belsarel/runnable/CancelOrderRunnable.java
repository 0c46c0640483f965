package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.OrderService;

public class CancelOrderRunnable extends BaseHttpRunnable {
	private String mkey = null;
	private String conId = null;
	private Handler handler = null;

	public CancelOrderRunnable(String mkey, String conId, Handler handler) {
		this.mkey = mkey;
		this.conId = conId;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		OrderService os = OrderService.getInstance();
		LPResultBean bean = os.cancel_order_service(mkey, conId);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Posts what 402 with arg1 2 on success or 1 on failure; the handler reads the bean from
		// obj.
		Message msg = Message.obtain();
		msg.what = 402;
		msg.arg1 = bean.isOk() ? 2 : 1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
