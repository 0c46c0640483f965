/*
 * execute calls UserService.user_my_ask_question with the key and paging values. notifaction wraps
 * the returned bean in a Message whose arg1 mirrors bean.isOk() and whose obj is the bean itself.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * Loads one page of the user's own questions and posts it with USER_MY_QUESTION.
 */
public class UserMyAskQuestionRunnable extends BaseHttpRunnable {

    private Handler handler;
    private String mkey;
    private int pageNumber;
    private int pageSize;

    /**
     * Parameters come page number first, then page size, and UserMyComplaint takes them the other
     * way round. So (h, key, 2, 10) here asks for page 2 with size 10, while the same numbers in
     * UserMyComplaint ask for size 2 on page 10.
     */
    public UserMyAskQuestionRunnable(Handler handler, String mkey,
            int pageNumber, int pageSize) {
        this.handler = handler;
        this.mkey = mkey;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public LPResultBean execute() {

        UserService us = UserService.getInstance();

        LPResultBean result = us.user_my_ask_question(mkey, pageNumber,
                pageSize);

        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        msg.what = AppConfig.USER_MY_QUESTION;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        msg.obj = bean;
        handler.sendMessage(msg);
    }

}
