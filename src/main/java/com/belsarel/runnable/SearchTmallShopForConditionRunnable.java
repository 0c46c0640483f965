/*
 * Runs a filtered Tmall shop search. The constructor copies fourteen filter strings from a caller
 * map and keeps the paging values, execute hands them to ShopService.condition_search_tmall_shops,
 * and notifaction posts the returned bean to the Handler with arg1 from isOk().
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.ShopService;

import java.util.HashMap;

public class SearchTmallShopForConditionRunnable extends BaseHttpRunnable {

    private String keyword;
    private String malltp;
    private String brandtp;
    private String shoptypeId;
    private String minPrice;
    private String maxPrice;
    private String sarea;
    private String koufen;
    private String nzzType;
    private String shoptag;
    private String snbType;
    private String snbguohu;
    private String isteam;
    private String ssort;
    private int pageSize;
    private int pageNumber;

    private Handler handler;

    public SearchTmallShopForConditionRunnable(Handler handler,
            HashMap<String, String> maps, int pageSize, int pageNumber) {
        this.handler = handler;

        // maps must be non-null, and missing keys leave null fields that are forwarded unchanged.
        // The keys differ from the other-shop and Taobao searches, for example malltp, nzzType,
        // snbType and snbguohu, so a map built for one of those searches leaves most of these
        // filters null.
        keyword = maps.get("keyword");
        malltp = maps.get("malltp");
        brandtp = maps.get("brandtp");
        shoptypeId = maps.get("shoptypeId");
        minPrice = maps.get("minPrice");
        maxPrice = maps.get("maxPrice");
        sarea = maps.get("sarea");
        koufen = maps.get("koufen");
        nzzType = maps.get("nzzType");
        shoptag = maps.get("shoptag");
        snbType = maps.get("snbType");
        snbguohu = maps.get("snbguohu");
        isteam = maps.get("isteam");
        ssort = maps.get("ssort");

        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    @Override
    public LPResultBean execute() {
        ShopService mShopService = ShopService.getInstance();

        // pageSize comes before pageNumber in this call, as in the constructor. All earlier
        // arguments are Strings in a fixed order.
        LPResultBean result = mShopService.condition_search_tmall_shops(keyword,
                malltp, brandtp, shoptypeId, minPrice, maxPrice, sarea, koufen,
                nzzType, shoptag, snbType, snbguohu, isteam, ssort, pageSize,
                pageNumber);
        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        // The handler tells Tmall search results apart by SEARCH_SHOP_FOR_CONDITION.
        msg.what = AppConfig.SEARCH_SHOP_FOR_CONDITION;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        msg.obj = bean;
        handler.sendMessage(msg);

    }

}
