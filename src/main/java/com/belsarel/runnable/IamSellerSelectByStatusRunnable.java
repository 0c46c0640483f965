/*
 * Seller version of the status query: execute calls iam_seller_sbStatus_service with status,
 * pageSize, pageNumber and mkey, and notifaction posts the bean to the handler.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class IamSellerSelectByStatusRunnable extends BaseHttpRunnable{
	//按照状态查询
	private int status;
	private int pageSize;
	private int pageNumber;
	private String mkey;
	private Handler handler;
	
	/**
	 * Argument order is status, pageSize, pageNumber; swapping the two ints still compiles, so
	 * callers must keep pageSize second.
	 */
	public IamSellerSelectByStatusRunnable(int status, int pageSize,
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
		LPResultBean bean = us.iam_seller_sbStatus_service(status, pageSize, pageNumber, mkey);
		// A null bean would make notifaction throw on isOk.
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports IAM_SELLER_SBSTATUS_WHAT; arg1 HTTP_REQUEST_OK means ok and HTTP_REQUEST_FAIL means
		// failure, bean in obj.
		Message msg = Message.obtain();
		msg.what = AppConfig.IAM_SELLER_SBSTATUS_WHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
