package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 更改性别
 */

public class UserUpdateSexRunnable extends BaseHttpRunnable {

	private Handler handler;
	private String mkey;
	private String usex;
	
	/**
	 * usex is sent as a string, exactly as the caller supplies it.
	 */
	public UserUpdateSexRunnable(Handler handler,String mkey,String usex) {
		this.handler = handler;
		this.mkey = mkey;
		this.usex = usex;
	}
	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean result = us.user_update_sex(mkey,usex);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Result goes out as what 225; arg1 is 2 on bean.isOk() and 1 otherwise, with obj holding
		// the bean.
		Message msg = Message.obtain();
		msg.what = 225;
		msg.arg1 = bean.isOk() ? 2 :1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
