package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.ShopService;

/**
 * Records a QQ number against a shop through ShopService and reports the result with RECORD_QQ.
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
        // The handler routes this reply by RECORD_QQ; keep it distinct from the codes other
        // runnables send to the same handler.
        msg.what = AppConfig.RECORD_QQ;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        msg.obj = bean;
        handler.sendMessage(msg);
    }
}
