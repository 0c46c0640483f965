/*
 * Runs a filtered Taobao shop search. The constructor lifts eighteen filter strings from a caller
 * map by fixed keys, execute passes them with the paging values to
 * ShopService.condition_search_taobao_shops, and notifaction posts the returned bean to the
 * Handler. All values are captured once, in the constructor.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.ShopService;

import java.util.HashMap;

public class SearchTaobaoShopForConditionRunnable extends BaseHttpRunnable {

    private String flag;//店铺类型
    private String keyword;
    private String isqiye;
    private String minLev;
    private String maxLev;
    private String shoptypeId;
    private String minPrice;
    private String maxPrice;
    private String sarea;
    private String shophoursS;
    private String shophoursE;
    private String sellerposfeed;
    private String virtualTrad;
    private String ratingnews;
    private String koufen;
    private String shoptag;
    private String isqudao;
    private String ssort;
    private int pageSize;
    private int pageNumber;

    private Handler handler;

    public SearchTaobaoShopForConditionRunnable(Handler handler,
            HashMap<String, String> maps, int pageSize, int pageNumber) {
        this.handler = handler;

        // Any key absent from maps leaves its field null, and that null is forwarded to the
        // service. A map with only flag and keyword set sends sixteen nulls. minLev, maxLev,
        // minPrice and maxPrice stay strings and are forwarded as given, without parsing.
        flag = maps.get("flag");
        keyword = maps.get("keyword");
        isqiye = maps.get("isqiye");
        minLev = maps.get("minLev");
        maxLev = maps.get("maxLev");
        shoptypeId = maps.get("shoptypeId");
        minPrice = maps.get("minPrice");
        maxPrice = maps.get("maxPrice");
        sarea = maps.get("sarea");
        shophoursS = maps.get("shophoursS");
        shophoursE = maps.get("shophoursE");
        sellerposfeed = maps.get("sellerposfeed");
        virtualTrad = maps.get("virtualTrad");
        ratingnews = maps.get("ratingnews");
        koufen = maps.get("koufen");
        shoptag = maps.get("shoptag");
        isqudao = maps.get("isqudao");
        ssort = maps.get("ssort");

        // The paging values are kept apart from the map and go to the service as its last two
        // arguments, size first.
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    @Override
    public LPResultBean execute() {
        ShopService mShopService = ShopService.getInstance();

        // This argument order must follow the service method's parameter list. Every argument but
        // the last two is a String, so a swap still compiles.
        LPResultBean result = mShopService.condition_search_taobao_shops(flag,
                keyword, isqiye, minLev, maxLev, shoptypeId, minPrice,
                maxPrice, sarea, shophoursS, shophoursE, sellerposfeed,
                virtualTrad, ratingnews, koufen, shoptag, isqudao, ssort,
                pageSize, pageNumber);
        return result;
    }

    @Override
    public void notifaction(LPResultBean bean) {
        Message msg = Message.obtain();
        // Uses TAOBAO_SEARCH_SHOP_FOR_CONDITION so a handler can keep Taobao results apart from the
        // Tmall SEARCH_SHOP_FOR_CONDITION and other-shop SEARCH_OTHER_SHOP_FOR_CONDITION searches.
        msg.what = AppConfig.TAOBAO_SEARCH_SHOP_FOR_CONDITION;
        // HTTP_REQUEST_OK: success, HTTP_REQUEST_FAIL: failure
        msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
        msg.obj = bean;
        handler.sendMessage(msg);

    }

}
