/*
 * Cancels an order in the background: run calls execute, which passes mkey and conId to the
 * OrderService singleton, then notifaction posts the resulting bean to the handler, whose Looper
 * thread receives it.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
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
		// The bean returned here must be non-null, since notifaction calls isOk on it without a
		// check.
		LPResultBean bean = os.cancel_order_service(mkey, conId);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Posts CANCEL_ORDER_WHAT with arg1 HTTP_REQUEST_OK on success or HTTP_REQUEST_FAIL on failure;
		// the handler reads the bean from obj.
		Message msg = Message.obtain();
		msg.what = AppConfig.CANCEL_ORDER_WHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
