package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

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
		// As with the buyer list, a null pageNumber or pageSize becomes the string "null" instead
		// of an exception.
		LPResultBean bean = us.iam_seller_service(mkey, "" + pageNumber, ""+pageSize);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Posts what 28; arg1 2 for success, 1 for failure.
		Message msg = Message.obtain();
		msg.what = 28;
		msg.arg1 = bean.isOk()?2:1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
