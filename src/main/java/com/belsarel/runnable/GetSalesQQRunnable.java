/*
 * Calls ShopService.index_sales_qq with no arguments on the caller's thread and posts the bean to
 * the handler as a SALES_QQ message.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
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
		// Only the handler is stored, so every instance makes the same request; a null result
		// would fail in notifaction.
		LPResultBean result = mShopService.index_sales_qq();
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Posts SALES_QQ; arg1 HTTP_REQUEST_OK on success, HTTP_REQUEST_FAIL on failure, bean in obj
		// for the handler.
		Message msg = Message.obtain();
		msg.what = AppConfig.SALES_QQ;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
