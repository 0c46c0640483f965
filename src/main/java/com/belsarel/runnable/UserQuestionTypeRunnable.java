package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * 该类描述 ： 常见问题的分类 id  <= 0 获取一级分类  > 0 获取二级分类
 */

public class UserQuestionTypeRunnable extends BaseHttpRunnable {

	private Handler handler;
	private int id;
	
	public UserQuestionTypeRunnable(Handler handler,int id) {
		this.handler = handler;
		this.id = id;
	}
	@Override
	public LPResultBean execute() {
		UserService us = UserService.getInstance();
		LPResultBean result;
		// Any id of zero or below, negatives included, fetches the first level; only positive ids
		// reach user_question_two.
		if(id <= 0) {
			result = us.user_question_one();
		}else {
			result = us.user_question_two(id);
		}
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		Message msg = Message.obtain();
		// Must use the same id test as execute so the handler can tell first level
		// (USER_QUESTION_TYPE_ONE) from second level (USER_QUESTION_TYPE_TWO).
		if(id <= 0) {
			msg.what = AppConfig.USER_QUESTION_TYPE_ONE;
		}else {
			msg.what = AppConfig.USER_QUESTION_TYPE_TWO;
		}
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}

}
