package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class IamBuyerSelectBuyStatusRunnable extends BaseHttpRunnable {
	private int status;
	private int pageSize;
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
		// Reports what 405 with arg1 2 when the bean is ok and 1 otherwise; the handler reads obj
		// for the page.
		Message msg = Message.obtain();
		msg.what = 405;
		msg.arg1 = bean.isOk()?2:1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
