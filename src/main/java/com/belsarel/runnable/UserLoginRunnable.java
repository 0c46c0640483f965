/*
 * Logs a user in with a username and password through UserService.user_login and posts the
 * resulting bean to the Handler. execute only returns the bean, and notifaction alone sets the
 * message fields.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class UserLoginRunnable extends BaseHttpRunnable {

    private Handler handler;
    private String username;
    private String password;

    public UserLoginRunnable(Handler handler, String username, String password) {
        this.handler = handler;
        this.username = username;
        this.password = password;
    }

    @Override
    public LPResultBean execute() {
        UserService us = UserService.getInstance();

        // The password is held as a plain String field for the life of this object and is passed
        // unchanged to the service.
        LPResultBean result = us.user_login(username, password);

        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        // The handler expects the login reply as USER_LOGIN; arg1 says whether the login succeeded.
        msg.what = AppConfig.USER_LOGIN;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        msg.obj = bean;
        handler.sendMessage(msg);
    }

}
