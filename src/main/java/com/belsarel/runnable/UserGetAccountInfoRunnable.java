package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * Loads account information for the given key and posts it with USER_GET_ACCOUNT_INFO.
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
        // Keep USER_GET_ACCOUNT_INFO apart from the USER_GET_INFORMATION that UserGetInfoRunnable
        // sends, since both may reach one handler.
        msg.what = AppConfig.USER_GET_ACCOUNT_INFO;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        msg.obj = bean;
        handler.sendMessage(msg);
    }

}
