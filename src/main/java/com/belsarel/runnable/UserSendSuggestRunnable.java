package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 发送建议
 */

public class UserSendSuggestRunnable extends BaseHttpRunnable {

	private Handler handler;
	private String jycontent;
	private String mkey;
	
	/**
	 * The content comes before mkey here, the reverse of the nickname and sex runnables.
	 */
	public UserSendSuggestRunnable(Handler handler,String jycontent,String mkey) {
		this.handler = handler;
		this.jycontent = jycontent;
		this.mkey = mkey;
	}
	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean result = us.send_suggest(jycontent,mkey);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		// Result goes out as USER_SEND_SUGGEST; arg1 is HTTP_REQUEST_OK when bean.isOk() and
		// HTTP_REQUEST_FAIL otherwise, and obj carries the bean.
		Message msg = Message.obtain();
		msg.what = AppConfig.USER_SEND_SUGGEST;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
