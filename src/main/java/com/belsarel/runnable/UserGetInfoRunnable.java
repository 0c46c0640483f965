package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * Loads user information for mkey and posts it with USER_GET_INFORMATION.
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
        // Keep USER_GET_INFORMATION apart from the USER_GET_ACCOUNT_INFO used for account info.
        msg.what = AppConfig.USER_GET_INFORMATION;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        msg.obj = bean;
        handler.sendMessage(msg);
    }

}
