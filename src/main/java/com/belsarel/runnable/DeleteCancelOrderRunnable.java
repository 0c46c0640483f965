/*
 * Removes a cancelled order through OrderService and reports to the handler; run calls execute
 * then notifaction on the same thread, so the Handler is what moves the result to its Looper's
 * thread.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.OrderService;

public class DeleteCancelOrderRunnable extends BaseHttpRunnable {
	private String mkey = null;
	private String conId = null;
	private Handler handler = null;

	public DeleteCancelOrderRunnable(String mkey, String conId, Handler handler) {
		this.mkey = mkey;
		this.conId = conId;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		OrderService os = OrderService.getInstance();
		// The bean must be non-null for the isOk check in notifaction.
		LPResultBean bean = os.delete_cancel_order_service(mkey, conId);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports DELETE_CANCEL_ORDER_WHAT; arg1 HTTP_REQUEST_OK means the bean is ok,
		// HTTP_REQUEST_FAIL means it is not, and obj carries the bean.
		Message msg = Message.obtain();
		msg.what = AppConfig.DELETE_CANCEL_ORDER_WHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
