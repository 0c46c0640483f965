/*
 * Requests iam_buyer_sbStatus_service with status, pageSize, pageNumber and mkey in that order and
 * reports the bean to the handler.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class IamBuyerSelectBuyStatusRunnable extends BaseHttpRunnable {
	private int status;
	private int pageSize;
	/**
	 * Unlike IamBuyerRunnable, the paging values are primitive ints passed to the service as
	 * numbers, so they cannot be null; the constructor takes pageSize before pageNumber, and
	 * callers must match that order.
	 */
	private int pageNumber;
	private String mkey;
	private Handler handler;
	
	public IamBuyerSelectBuyStatusRunnable(int status, int pageSize,
			int pageNumber, String mkey, Handler handler) {
		this.status = status;
		this.pageSize = pageSize;
		this.pageNumber = pageNumber;
		this.mkey = mkey;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean bean = us.iam_buyer_sbStatus_service(status, pageSize, pageNumber, mkey);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports IAM_BUYER_SBSTATUS_WHAT with arg1 HTTP_REQUEST_OK when the bean is ok and
		// HTTP_REQUEST_FAIL otherwise; the handler reads obj for the page.
		Message msg = Message.obtain();
		msg.what = AppConfig.IAM_BUYER_SBSTATUS_WHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
