package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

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
		LPResultBean bean = os.delete_cancel_order_service(mkey, conId);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports what 403; arg1 2 means the bean is ok, 1 means it is not, and obj carries the
		// bean.
		Message msg = Message.obtain();
		msg.what = 403;
		msg.arg1 = bean.isOk() ? 2 : 1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
