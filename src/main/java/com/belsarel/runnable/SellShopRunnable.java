/*
 * Submits a keyed shop sale. The constructor stores a key, the listing fields (title, description,
 * URL, admin, price, type) and the seller's contact fields. execute passes all eleven strings to
 * ShopService.sell_shop, and notifaction posts the returned bean to the Handler with arg1 from
 * isOk().
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.ShopService;

public class SellShopRunnable extends BaseHttpRunnable {

    private String mkey;
    private String spTitle;
    private String spDesc;
    private String spUrl;
    private String spAdmin;
    private String spPrice;

    private String utruename;
    private String umobile;
    private String utel;
    private String uqq;

    private String spType;

    private Handler handler;

    /**
     * The constructor takes the handler first and spType last, while the service call starts with
     * mkey. All eleven values are Strings, so callers must match positions by hand.
     */
    public SellShopRunnable(Handler handler, String mkey, String spTitle,
            String spDesc, String spUrl, String spAdmin, String spPrice,
            String utruename, String umobile, String utel, String uqq,
            String spType) {
        this.handler = handler;
        this.mkey = mkey;
        this.spTitle = spTitle;
        this.spDesc = spDesc;
        this.spUrl = spUrl;
        this.spAdmin = spAdmin;
        this.spPrice = spPrice;

        this.utruename = utruename;
        this.umobile = umobile;
        this.utel = utel;
        this.uqq = uqq;

        this.spType = spType;
    }

    @Override
    public LPResultBean execute() {
        ShopService mService = ShopService.getInstance();

        // spPrice is sent as the caller's string and is not parsed here, so any formatting is left
        // to the caller.
        LPResultBean result = mService.sell_shop(mkey, spTitle, spDesc, spUrl,
                spAdmin, spPrice, utruename, umobile, utel, uqq, spType);
        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        // The handler matches the sale reply on SHOP_SELL_SHOP.
        msg.what = AppConfig.SHOP_SELL_SHOP;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        msg.obj = bean;
        handler.sendMessage(msg);
    }

}
