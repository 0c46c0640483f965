package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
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
		// Result goes out as USER_SET_PAY_PWD; arg1 is HTTP_REQUEST_OK on bean.isOk() and
		// HTTP_REQUEST_FAIL otherwise, with obj holding the bean.
		Message msg = Message.obtain();
		msg.what = AppConfig.USER_SET_PAY_PWD;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
