package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * Loads account information for the given key and posts it with what 227.
 */
public class UserGetAccountInfoRunnable extends BaseHttpRunnable {

    private Handler handler;
    private String mKey;

    public UserGetAccountInfoRunnable(Handler handler, String mKey) {
        this.handler = handler;
        this.mKey = mKey;
    }

    @Override
    public LPResultBean execute() {

        UserService us = UserService.getInstance();

        LPResultBean result = us.user_account_info(mKey);

        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        // Keep 227 apart from the 226 that UserGetInfoRunnable sends, since both may reach one
        // handler.
        msg.what = 227;
        // 2: success, 1: failure
        msg.arg1 = bean.isOk() ? 2 : 1;
        msg.obj = bean;
        handler.sendMessage(msg);
    }

}
