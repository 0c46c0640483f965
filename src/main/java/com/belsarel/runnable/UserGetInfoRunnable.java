package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * Loads user information for mkey and posts it with what 226.
 */
public class UserGetInfoRunnable extends BaseHttpRunnable {

    private Handler handler;
    private String mkey;

    public UserGetInfoRunnable(Handler handler, String mkey) {
        this.handler = handler;
        this.mkey = mkey;
    }

    @Override
    public LPResultBean execute() {

        UserService us = UserService.getInstance();

        LPResultBean result = us.user_information(mkey);

        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        // Keep 226 apart from the 227 used for account info.
        msg.what = 226;
        // 2: success, 1: failure
        msg.arg1 = bean.isOk() ? 2 : 1;
        msg.obj = bean;
        handler.sendMessage(msg);
    }

}
