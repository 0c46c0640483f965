package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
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
        // what reuses the request type, USER_MY_CONSULT_SUGGEST_NUM or USER_MY_COMPLAIN_EVALUATE_NUM,
        // so a handler can tell the two counts apart.
        msg.what = type;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        msg.obj = bean;
        handler.sendMessage(msg);
    }

}
