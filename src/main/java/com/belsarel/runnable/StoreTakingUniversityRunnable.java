/*
 * Fetches a list chosen by label through UserService.store_taking_university and posts the bean to
 * the Handler. The same label decides the message's what code.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class StoreTakingUniversityRunnable extends BaseHttpRunnable {

    private Handler handler;

    private int label;// 获取大学中的学校 1 / 学院 2 / 院系 3

    public StoreTakingUniversityRunnable(Handler handler, int label) {
        this.handler = handler;
        this.label = label;
    }

    @Override
    public LPResultBean execute() {
        UserService us = UserService.getInstance();

        LPResultBean result = us.store_taking_university(label);

        return result;

    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();

        // Labels 0 and 1 share STORE_TAKING_COLLEGE, and 2 gets STORE_TAKING_COLLEGE_NUMA. Any
        // other label, 3 included, leaves what at the 0 of a freshly obtained Message, so the
        // handler cannot route those replies by what.
        if (label == 1 || label == 0) {
            msg.what = AppConfig.STORE_TAKING_COLLEGE;
        } else if (label == 2) {
            msg.what = AppConfig.STORE_TAKING_COLLEGE_NUMA;
        }

        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        msg.obj = bean;

        handler.sendMessage(msg);
    }

}
