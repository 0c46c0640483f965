/*
 * Requests a page from UserService's iam_buyer_service for mkey, then posts the bean to the
 * handler as IAM_BUYER_WHAT.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class IamBuyerRunnable extends BaseHttpRunnable {
	private String mkey = null;
	private Integer pageNumber = null;
	private Integer pageSize = null;
	private Handler handler = null;

	public IamBuyerRunnable(String mkey, Integer pageNumber, Integer pageSize,
			Handler handler) {
		this.mkey = mkey;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		// The Integer page values become text by concatenation, so a null pageNumber or pageSize
		// is sent as the string "null" rather than throwing; for example pageNumber 2 becomes "2".
		LPResultBean bean = us.iam_buyer_service(mkey, "" + pageNumber, ""+pageSize);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports IAM_BUYER_WHAT; arg1 is HTTP_REQUEST_OK on ok, HTTP_REQUEST_FAIL otherwise, bean in
		// obj.
		Message msg = Message.obtain();
		msg.what = AppConfig.IAM_BUYER_WHAT;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
