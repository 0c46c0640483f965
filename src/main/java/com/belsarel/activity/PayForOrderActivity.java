/*
 * Shows one shop's details and places an immediate-buy order for it. onCreate reads the shop id
 * from the "sid" extra and the session key from the logged-in user, then starts a background
 * details request. The buy button starts a second request with the same key and id. Both runnables
 * report back through the shared handler, which switches on msg.what to fill the three text views
 * or, after a successful order, open IamBuyerActivity and close this screen.
 */
package com.belsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.bean.ShopsDetailsBean;
import com.belsarel.runnable.BuyShopNowRunnable;
import com.belsarel.runnable.GetShopDetailsRunnable;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;

/**
 * 立即购买：显示网店（sid），确认后下单，成功后进入"我购买的网店"
 */
public class PayForOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shop id from the launching intent; it is 0 when the extra is absent, and that 0 is still
	 * sent in both requests.
	 */
	private long sid;
	private String mkey;

	/**
	 * Created while the activity is constructed on the UI thread, so replies posted by the worker
	 * runnables are handled where the views may be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Drops replies that arrive once the isDestory flag is set, so the views of a finished
			// screen are not updated.
			if (isDestory) return;
			LPResultBean bean = (LPResultBean) msg.obj;
			switch (msg.what) {
			case AppConfig.GET_SHOP_DETAILS:// 网店信息
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					// Parsed only on success. The result string maps to ShopsDetailsBean, whose
					// fields fill the title, the type plus area, and the price with a 万元 suffix;
					// for example, a price of 12 shows "12 万元".
					ShopsDetailsBean details = JsonUtil.Json2T(bean.getResult(), ShopsDetailsBean.class);
					((TextView) $(R.id.pay_shop_title)).setText(details.getSpTitle());
					((TextView) $(R.id.pay_shop_info)).setText(details.getSpType() + "  " + details.getSarea());
					((TextView) $(R.id.pay_shop_price)).setText(details.getSpPrice() + " 万元");
				} else {
					toast(bean.getMessage());
				}
				break;
			case AppConfig.ORDER_BUY_SHOP_NOW:// 下单
				// The server message is shown for both outcomes of the order request; only success
				// navigates away.
				toast(bean.getMessage());
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					startActivity(new Intent(PayForOrderActivity.this, IamBuyerActivity.class));
					// Finished through AppManager after IamBuyerActivity has been started.
					AppManager.getInstance().finishActivity(PayForOrderActivity.this);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pay_for_order);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		((TextView) $(R.id.title_text)).setText("立即购买");
		$(R.id.back_image).setOnClickListener(this);
		$(R.id.pay_buy_now).setOnClickListener(this);
		sid = getIntent().getLongExtra("sid", 0);
		mkey = AppConfig.users.getMkey();
		ThreadUtil.execute(new GetShopDetailsRunnable(handler, mkey, sid));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		case R.id.pay_buy_now:
			// sid goes out as a string here but as a long in the details request; each tap starts
			// its own order request.
			ThreadUtil.execute(new BuyShopNowRunnable(handler, mkey, "" + sid));
			break;
		}
	}
}
