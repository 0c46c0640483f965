/*
 * execute calls UserService.user_my_complaint with the key and paging values. notifaction posts
 * the returned bean to the Handler with arg1 from isOk() and the bean in obj.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * Loads one page of the user's complaints and posts it with USER_MY_COMPLAIN.
 */
public class UserMyComplaint extends BaseHttpRunnable {

    private Handler handler;
    private String mkey;
    private int pageNumber;
    private int pageSize;

    /**
     * pageSize comes before pageNumber here, the reverse of UserMyAskQuestionRunnable. This order
     * is carried through to user_my_complaint unchanged.
     */
    public UserMyComplaint(Handler handler, String mkey, int pageSize,
            int pageNumber) {
        this.handler = handler;
        this.mkey = mkey;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    @Override
    public LPResultBean execute() {

        UserService us = UserService.getInstance();

        LPResultBean result = us.user_my_complaint(mkey, pageSize, pageNumber);

        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        msg.what = AppConfig.USER_MY_COMPLAIN;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        msg.obj = bean;
        handler.sendMessage(msg);
    }

}
