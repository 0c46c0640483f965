/*
 * Seller counterpart of IamBuyerRunnable: requests iam_seller_service for mkey and a page, then
 * posts the bean to the handler as IAM_SELLER_WHAT.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class IamSellerRunnable extends BaseHttpRunnable {

	private String mkey = null;
	private Integer pageNumber = null;
	private Integer pageSize = null;
	private Handler handler = null;

	public IamSellerRunnable(String mkey, Integer pageNumber, Integer pageSize,
			Handler handler) {
		this.mkey = mkey;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		// Integer paging values become text by concatenation, so null becomes "null" and pageSize
		// 10 becomes "10"; the service takes pageNumber before pageSize, matching the constructor.
		LPResultBean bean = us.iam_seller_service(mkey, "" + pageNumber, ""+pageSize);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Posts IAM_SELLER_WHAT; arg1 HTTP_REQUEST_OK for success, HTTP_REQUEST_FAIL for failure.
		Message msg = Message.obtain();
		msg.what = AppConfig.IAM_SELLER_WHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
