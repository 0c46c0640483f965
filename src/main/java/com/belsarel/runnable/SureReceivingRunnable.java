package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.OrderService;

/**
 * Confirms receipt for a contract through OrderService, identified by mkey and conId.
 */
public class SureReceivingRunnable extends BaseHttpRunnable {
    private String mkey;
    private String conId;
    
    private Handler handler;
    
    /**
     * 
     * @param mkey
     * @param conId 合同号
     * @param handler
     */
    public SureReceivingRunnable(String mkey, String conId, Handler handler) {
        this.mkey = mkey;
        this.conId = conId;
        this.handler = handler;
    }

    @Override
    public LPResultBean execute() {
        OrderService os = OrderService.getInstance();
        
        LPResultBean bean = os.sure_receiving_service(mkey, conId);
        
        return bean;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        
        // The handler picks out the receipt confirmation by SURE_RECEIVING_WHAT; this is a routing
        // code, not an HTTP status.
        msg.what = AppConfig.SURE_RECEIVING_WHAT;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        msg.obj = bean;
        
        handler.sendMessage(msg);

    }

}
