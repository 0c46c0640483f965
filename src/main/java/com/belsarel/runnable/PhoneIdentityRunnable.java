/*
 * Sends a phone identity request for a key and mobile number through the UserService singleton,
 * then posts the resulting LPResultBean to a Handler as a Message. The arg1 field carries
 * bean.isOk() and obj carries the bean. The mark value goes to the service and also decides the
 * message's what code.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

public class PhoneIdentityRunnable extends BaseHttpRunnable {
    private String mkey;
    private String umobile;
    private int mark;
    
    private Handler handler;
    
    public PhoneIdentityRunnable(String mkey, String umobile, int mark, Handler handler) {
        this.mkey = mkey;
        this.umobile = umobile;
        this.mark = mark;
        this.handler = handler;
    }

    @Override
    public LPResultBean execute() {
        UserService us = UserService.getInstance();
        
        LPResultBean result = us.phone_identity_service(mkey, umobile, mark);
        
        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        // Only mark 2 gets PHONE_IDENTIFY_BWHAT. For any other mark, what keeps the 0 that a
        // freshly obtained Message starts with, so the handler cannot route that reply by what.
        if (mark == 2) {
            msg.what = AppConfig.PHONE_IDENTIFY_BWHAT;
        }
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        
        msg.obj = bean;
        
        handler.sendMessage(msg);
    }

}
