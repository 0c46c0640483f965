package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.UserService;

/**
 * Sends a shop appraisal request with price estimates and contact details, and posts the reply
 * with SHOPAPPRAISA_WHAT.
 */
public class ShopAppraisalRunnable extends BaseHttpRunnable {
    private String mkey;
    
    private String shopurl;
    private String ymoney;
    private String mmoney;
    private String keprice;
    private String custmqq;
    private String custmobile;
    
    private Handler handler;
    
    
    /**
     * 
     * @param mkey
     * @param shopurl
     * @param ymoney 店铺经营时间
     * @param mmoney    每月零用
     * @param keprice   同行预估价
     * @param custmqq   联系QQ
     * @param custmobile    联系电话
     * @param handler
     */
    public ShopAppraisalRunnable(String mkey, String shopurl, String ymoney,
            String mmoney, String keprice, String custmqq, String custmobile, Handler handler) {
        this.mkey = mkey;
        this.shopurl = shopurl;
        this.ymoney = ymoney;
        this.mmoney = mmoney;
        this.keprice = keprice;
        this.custmqq = custmqq;
        this.custmobile = custmobile;
        this.handler = handler;
    }



    @Override
    public LPResultBean execute() {
        UserService us = UserService.getInstance();
        
        // The money fields are passed through as Strings with no parsing, so no format check
        // happens before the request.
        LPResultBean result = us.shopAppraisal_service(mkey, shopurl, ymoney, mmoney, keprice, custmqq, custmobile);
        
        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        // The handler must look for SHOPAPPRAISA_WHAT to receive the appraisal result.
        msg.what = AppConfig.SHOPAPPRAISA_WHAT;
        
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        msg.obj = bean;
        
        handler.sendMessage(msg);
        
    }

}
