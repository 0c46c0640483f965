package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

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
        
        // The handler picks out the receipt confirmation by what 404; this is a routing code, not
        // an HTTP status.
        msg.what = 404;
        // 2: success, 1: failure
        msg.arg1 = bean.isOk() ? 2 : 1;
        msg.obj = bean;
        
        handler.sendMessage(msg);

    }

}
