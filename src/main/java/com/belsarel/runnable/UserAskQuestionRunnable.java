package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * Submits a user question with title, content, type and category, and posts the reply with what
 * USER_QUESTION_SUBMIT.
 */
public class UserAskQuestionRunnable extends BaseHttpRunnable {
    private Handler handler;

    // 标题
    private String title;

    // 内容
    private String content;

    // 问题类型 1为买家问题 2为卖家问题
    private int mkid;

    // 问题分类
    private int categoryid;

    // 卖家 mkey
    private String mkey;

    public UserAskQuestionRunnable(Handler handler, String title,
            String content, int mkid, int categoryid, String mkey) {
        this.handler = handler;
        this.title = title;
        this.content = content;
        this.mkid = mkid;
        this.categoryid = categoryid;
        this.mkey = mkey;
    }

    @Override
    public LPResultBean execute() {

        UserService us = UserService.getInstance();

        // mkid and categoryid are sent as given; nothing here limits mkid to 1 or 2.
        LPResultBean result = us.user_question_confirm(title, content, mkid,
                categoryid, mkey);
        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        msg.what = AppConfig.USER_QUESTION_SUBMIT;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        msg.obj = bean;
        handler.sendMessage(msg);
    }
}
