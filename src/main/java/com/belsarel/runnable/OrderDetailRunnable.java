/*
 * Fetches order details for conId through OrderService and reports the bean to the handler as
 * ORDER_DETAIL_WHAT.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.OrderService;

public class OrderDetailRunnable extends BaseHttpRunnable {
	private String conId = null;
	private String mkey = null;
	private Handler handler = null;
	/**
	 * conId comes before mkey here, unlike CancelOrderRunnable, and execute passes them to the
	 * service in that same order.
	 */
	public OrderDetailRunnable(String conId, String mkey,
			Handler handler) {
		this.conId = conId;
		this.mkey = mkey;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		OrderService os = OrderService.getInstance();
		// A null bean would make notifaction throw.
		LPResultBean bean = os.order_detail_service(conId, mkey);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports ORDER_DETAIL_WHAT; arg1 HTTP_REQUEST_OK means ok, HTTP_REQUEST_FAIL means failure,
		// and obj holds the bean.
		Message msg = Message.obtain();
		msg.what = AppConfig.ORDER_DETAIL_WHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
