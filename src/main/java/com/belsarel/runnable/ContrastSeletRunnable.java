package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class ContrastSeletRunnable extends BaseHttpRunnable {

	private String mkey = null;
	private String mark = null;
	private Handler handler = null;

	public ContrastSeletRunnable(String mkey, String mark, Handler handler) {
		this.mkey = mkey;
		this.mark = mark;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean bean = us.select_contrast_service(mkey, mark);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Posts what 33, the same code GetShopDetailsQQRunnable sends; arg1 is 2 for ok, 1
		// otherwise.
		Message msg = Message.obtain();
		msg.what = 33;
		msg.arg1 = bean.isOk() ? 2 : 1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
