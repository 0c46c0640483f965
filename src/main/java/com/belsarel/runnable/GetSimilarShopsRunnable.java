/*
 * Pages through shops by type: execute passes sptype, shoptypeId, pageSize and pageNumber to
 * ShopService, and notifaction posts the bean to the handler.
 */
package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.ShopService;

public class GetSimilarShopsRunnable extends BaseHttpRunnable {

	private Handler handler = null;
	private  String sptype;
	private String shoptypeId;
	private int pageSize;
	/**
	 * Both paging values are forwarded unchecked, so zero or negative values reach the service as
	 * given; loading the next page means building a new runnable with a different pageNumber.
	 */
	private int pageNumber;
	public GetSimilarShopsRunnable(Handler handler,String sptype,String shoptypeId,int pageSize,int pageNumber) {
		this.handler = handler;
		this.sptype = sptype;
		this.shoptypeId = shoptypeId;
		this.pageSize = pageSize;
		this.pageNumber = pageNumber;
	}

	@Override
	public LPResultBean execute() {
		ShopService mShopService=ShopService.getInstance();
		LPResultBean result=mShopService.get_similar_shops(sptype, shoptypeId, pageSize, pageNumber);
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		Message msg = Message.obtain();
		// Sends SIMILAR_SHOP, the same value as ContrastDeleteRunnable's DELETE_CONTRAST_WHAT; arg1
		// HTTP_REQUEST_OK means ok, HTTP_REQUEST_FAIL means not ok.
		msg.what = AppConfig.SIMILAR_SHOP;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
