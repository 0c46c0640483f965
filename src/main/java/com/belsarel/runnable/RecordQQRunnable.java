package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.bean.LPResultBean;
import com.belsarel.http.ShopService;

/**
 * Records a QQ number against a shop through ShopService and reports the result with what 35.
 */
public class RecordQQRunnable extends BaseHttpRunnable {
    private String qqNum;
    private String shopid;

    private Handler handler;

    public RecordQQRunnable(Handler handler, String qqNum, String shopid) {
        this.handler = handler;
        this.qqNum = qqNum;
        this.shopid = shopid;
    }

    @Override
    public LPResultBean execute() {

        ShopService mShopService = ShopService.getInstance();

        LPResultBean result = mShopService.record_qq(qqNum, shopid);
        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        // The handler routes this reply by what 35; keep it distinct from the codes other
        // runnables send to the same handler.
        msg.what = 35;
        // 2: success, 1: failure
        msg.arg1 = bean.isOk() ? 2 : 1;
        msg.obj = bean;
        handler.sendMessage(msg);
    }
}
