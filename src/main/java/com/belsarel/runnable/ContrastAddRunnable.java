package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class ContrastAddRunnable extends BaseHttpRunnable {
	private String mkey = null;
	private String sidArr = null;
	private String mark = null;
	private Handler handler = null;

	public ContrastAddRunnable(String mkey, String sidArr, String mark,
			Handler handler) {
		this.mkey = mkey;
		this.sidArr = sidArr;
		this.mark = mark;
		this.handler = handler;
	}

	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean bean = us.add_contrast_service(mkey, sidArr, mark);
		return bean;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Reports what 31; arg1 is 2 when isOk is true and 1 otherwise, so receivers can branch
		// without casting obj.
		Message msg = Message.obtain();
		msg.what = 31;
		msg.arg1 = bean.isOk() ? 2 : 1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
