/*
 * Runs a filtered search of other shops. The constructor copies fourteen filter strings and the
 * paging values out of a caller map, execute passes them all to
 * ShopService.condition_search_other_shops, and notifaction posts the resulting bean to the
 * Handler. The map is only read while constructing, so later edits to it do not change the query.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.ShopService;

import java.util.HashMap;

public class SearchOtherShopForConditionRunnable extends BaseHttpRunnable {

    private String keyword;
    private String sptype;
    private String rztype;
    private String brandtp;
    private String shoptypeId;
    private String minPrice;
    private String maxPrice;
    private String sarea;
    private String shophoursS;
    private String shophoursE;
    private String isteam;
    private String isjyan;
    private String isqudao;
    private String ssort;
    private int pageSize;
    private int pageNumber;

    private Handler handler;

    /**
     * maps must not be null, because get is called on it directly.
     */
    public SearchOtherShopForConditionRunnable(Handler handler,
            HashMap<String, String> maps, int pageSize, int pageNumber) {
        this.handler = handler;

        // HashMap.get returns null for a missing key, so any filter the caller leaves out reaches
        // the service as null. For example, a map holding only keyword yields thirteen null
        // filters. Keys must match exactly, including case, as in shoptypeId and shophoursS.
        keyword = maps.get("keyword");
        sptype = maps.get("sptype");
        rztype = maps.get("rztype");
        brandtp = maps.get("brandtp");
        shoptypeId = maps.get("shoptypeId");
        minPrice = maps.get("minPrice");
        maxPrice = maps.get("maxPrice");
        sarea = maps.get("sarea");
        shophoursS = maps.get("shophoursS");
        shophoursE = maps.get("shophoursE");
        isteam = maps.get("isteam");
        isjyan = maps.get("isjyan");
        isqudao = maps.get("isqudao");
        ssort = maps.get("ssort");

        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    @Override
    public LPResultBean execute() {

        ShopService mShopService = ShopService.getInstance();

        LPResultBean result = mShopService.condition_search_other_shops(keyword,
                sptype, rztype, brandtp, shoptypeId, minPrice, maxPrice, sarea,
                shophoursS, shophoursE, isteam, isjyan, isqudao, ssort,
                pageSize, pageNumber);
        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        // The reply is routed by SEARCH_OTHER_SHOP_FOR_CONDITION, next to
        // TAOBAO_SEARCH_SHOP_FOR_CONDITION and SEARCH_SHOP_FOR_CONDITION used by the other shop searches.
        msg.what = AppConfig.SEARCH_OTHER_SHOP_FOR_CONDITION;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        // obj hands over the whole bean, so the handler reads the search reply from it.
        msg.obj = bean;
        handler.sendMessage(msg);

    }

}
