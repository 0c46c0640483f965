package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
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
		// Result goes out as USER_UPDATE_SEX; arg1 is HTTP_REQUEST_OK on bean.isOk() and
		// HTTP_REQUEST_FAIL otherwise, with obj holding the bean.
		Message msg = Message.obtain();
		msg.what = AppConfig.USER_UPDATE_SEX;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
