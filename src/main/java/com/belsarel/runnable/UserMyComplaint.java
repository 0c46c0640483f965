package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * Loads one page of the user's complaints and posts it with what 222.
 */
public class UserMyComplaint extends BaseHttpRunnable {

    private Handler handler;
    private String mkey;
    private int pageNumber;
    private int pageSize;

    /**
     * Page size comes before page number here, the reverse of UserMyAskQuestionRunnable; passing
     * them swapped still compiles.
     */
    public UserMyComplaint(Handler handler, String mkey, int pageSize,
            int pageNumber) {
        this.handler = handler;
        this.mkey = mkey;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    @Override
    public LPResultBean execute() {

        UserService us = UserService.getInstance();

        // The service takes size first, matching this constructor.
        LPResultBean result = us.user_my_complaint(mkey, pageSize, pageNumber);

        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        msg.what = 222;
        // 2: success, 1: failure
        msg.arg1 = bean.isOk() ? 2 : 1;
        msg.obj = bean;
        handler.sendMessage(msg);
    }

}
