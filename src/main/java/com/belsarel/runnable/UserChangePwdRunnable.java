/*
 * Sends the loginPwd, key and username held from construction to UserService.user_update_pwd, then
 * posts the returned bean to the Handler with arg1 set from isOk() and the bean in obj.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class UserChangePwdRunnable extends BaseHttpRunnable {

    private Handler handler;
    private String loginPwd;
    private String mkey;
    private String username;

    /**
     * After the handler, the order is password, key, username, and execute forwards them in that
     * same order. All three are Strings, so a swapped pair would still compile.
     */
    public UserChangePwdRunnable(Handler handler, String loginPwd,
            String mkey, String username) {
        this.handler = handler;
        this.loginPwd = loginPwd;
        this.mkey = mkey;
        this.username = username;
    }

    @Override
    public LPResultBean execute() {
        UserService us = UserService.getInstance();

        LPResultBean result = us.user_update_pwd(loginPwd, mkey, username);

        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        // The handler routes the password change result by USER_CHANGE_PWD.
        msg.what = AppConfig.USER_CHANGE_PWD;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        msg.obj = bean;
        handler.sendMessage(msg);
    }

}
