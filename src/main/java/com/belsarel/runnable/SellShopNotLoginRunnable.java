/*
 * Submits a shop sale without a key. The caller supplies a real name, mobile number, QQ number,
 * sale type and nameOrUrl, execute sends them through ShopService.sell_shop_not_login, and
 * notifaction posts the returned bean to the Handler with arg1 from isOk().
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.ShopService;

public class SellShopNotLoginRunnable extends BaseHttpRunnable {

    private String utruename;
    private String umobile;
    private String uqq;
    private String saletype;
    private String nameOrUrl;

    private Handler handler;

    public SellShopNotLoginRunnable(Handler handler, String utruename,
            String umobile, String uqq, String saletype, String nameOrUrl) {
        this.handler = handler;

        this.utruename = utruename;
        this.umobile = umobile;
        this.uqq = uqq;
        this.saletype = saletype;
        this.nameOrUrl = nameOrUrl;
    }

    @Override
    public LPResultBean execute() {
        ShopService mShopService = ShopService.getInstance();

        // All five values are Strings passed in constructor order, so the compiler cannot catch a
        // swapped pair.
        LPResultBean result = mShopService.sell_shop_not_login(utruename,
                umobile, uqq, saletype, nameOrUrl);
        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        // The reply is routed by SELL_SHOP_NOT_LOGIN; keep it distinct from the SHOP_SELL_SHOP used
        // by the logged-in sale.
        msg.what = AppConfig.SELL_SHOP_NOT_LOGIN;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        // isOk() has already been read from the bean, so it must be non-null here. obj hands the
        // same bean to the handler to inspect.
        msg.obj = bean;
        handler.sendMessage(msg);
    }

}
