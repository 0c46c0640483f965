package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * Fetches a user's order counts for the given type.
 */
public class UserGetMyNumRunnable extends BaseHttpRunnable {

    private Handler handler;
    private String mkey;
    private int type;//获取的是买家订单还是卖家订单  1为买家  2为卖家

    public UserGetMyNumRunnable(Handler handler, String mkey, int type) {
        this.handler = handler;
        this.mkey = mkey;
        this.type = type;
    }

    @Override
    public LPResultBean execute() {

        UserService us = UserService.getInstance();

        LPResultBean result = us.user_my_num(mkey, type);

        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        // what reuses the order type, 1 or 2, so a handler can tell buyer counts from seller
        // counts; it can clash with other codes of 1 or 2.
        msg.what = type;
        // 2: success, 1: failure
        msg.arg1 = bean.isOk() ? 2 : 1;
        msg.obj = bean;
        handler.sendMessage(msg);
    }

}
