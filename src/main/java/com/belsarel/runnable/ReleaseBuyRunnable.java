/*
 * Submits a buy request made of a name, mobile number, QQ number, description text and ticket
 * through the UserService singleton, then posts the returned LPResultBean to the given Handler.
 * execute makes the service call and returns its bean unchanged. notifaction wraps a bean in a
 * Message whose arg1 reflects bean.isOk() and whose obj holds the bean, and isOk() is called on
 * it, so the bean must not be null.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class ReleaseBuyRunnable extends BaseHttpRunnable {
    private String trueName;
    private String mobileNum;
    private String qqnum;
    private String xqdesc;
    private String ticket;

    private Handler handler;

    public ReleaseBuyRunnable(String trueName, String mobileNum,
            String qqnum, String xqdesc, String ticket, Handler handler) {

        this.trueName = trueName;
        this.mobileNum = mobileNum;
        this.qqnum = qqnum;
        this.xqdesc = xqdesc;
        this.ticket = ticket;

        this.handler = handler;
    }

    @Override
    public LPResultBean execute() {
        UserService us = UserService.getInstance();

        // The values go to the service in constructor order. All five are Strings, so if two are
        // swapped the compiler will not catch it.
        LPResultBean result = us.release_buy_service(trueName, mobileNum,
                qqnum, xqdesc, ticket);

        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        // The receiving handler uses RELEASE_BUY_WHAT to pick out the release-buy reply, so changing it
        // breaks that dispatch.
        msg.what = AppConfig.RELEASE_BUY_WHAT;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;

        msg.obj = bean;

        handler.sendMessage(msg);

    }

}
