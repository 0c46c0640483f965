package com.belsarel.runnable;

import android.os.Handler;
import android.os.Message;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.http.ShopService;

public class GetShopTypeRunnable extends BaseHttpRunnable {

	private Handler handler = null;
	private int type;

	public GetShopTypeRunnable(Handler handler, int type) {
		this.handler = handler;
		this.type = type;
	}

	@Override
	public LPResultBean execute() {
		// Only types GET_TMALL_SHOP_TYPE and GET_TAOBAO_SHOP_TYPE reach the service; any other type
		// leaves result null, and notifaction then fails on bean.isOk().
		LPResultBean result = null;
		ShopService mShopService=ShopService.getInstance();
		if (type == AppConfig.GET_TMALL_SHOP_TYPE) {
			result = mShopService.find_shop_type(type);
		} else if (type == AppConfig.GET_TAOBAO_SHOP_TYPE) {
			result = mShopService.find_shop_type(type);
		}
		return result;
	}

	@Override
	public void notifaction(LPResultBean bean) {
		Message msg = Message.obtain();
		// The type doubles as the message code: GET_TMALL_SHOP_TYPE or GET_TAOBAO_SHOP_TYPE.
		msg.what = type;
		msg.arg1 = bean.isOk() ? AppConfig.HTTP_REQUEST_OK : AppConfig.HTTP_REQUEST_FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
