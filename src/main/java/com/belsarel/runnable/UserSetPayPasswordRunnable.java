package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 设置支付密码
 */

public class UserSetPayPasswordRunnable extends BaseHttpRunnable {

	private Handler handler;
	private String payPwd;
	private String mkey;
	
	/**
	 * payPwd comes before mkey, matching the order set_pay_password takes them.
	 */
	public UserSetPayPasswordRunnable(Handler handler,String payPwd,String mkey) {
		this.handler = handler;
		this.payPwd = payPwd;
		this.mkey = mkey;
	}
	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean result = us.set_pay_password(payPwd,mkey);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Result goes out as what 210; arg1 is 2 on bean.isOk() and 1 otherwise, with obj holding
		// the bean.
		Message msg = Message.obtain();
		msg.what = 210;
		msg.arg1 = bean.isOk() ? 2 :1;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
