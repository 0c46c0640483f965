/*
 * Shows one order's details, loaded in the background, in a mode chosen by the name extra: "信息"
 * fills the technical fee, status and log rows, while "付款" hides those rows and shows the payment
 * section with the total. initView binds views, reads the extras and, after network and login
 * checks, hands OrderDetailRunnable the handler; the handler parses the reply into
 * orderDetailsBean and calls setData. The loading dialog from initView is dismissed by the failed
 * checks, the order reply and onDestroy. The detail link uses sid from the loaded order to open
 * one of three shop screens.
 */
package com.belsarel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.bean.OrderDetailsBean;
import com.belsarel.runnable.OrderDetailRunnable;
import com.belsarel.util.AppUtil;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.SPUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.TextUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.util.TimeUtil;

public class OrderInfoAndPayActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Mode extra; it is compared with equals in initView and setData, so the starting Intent must
	 * supply it.
	 */
	private String name;
	/**
	 * Used only by onClick to pick which shop detail screen to open.
	 */
	private String spType;
	/* 头标题 */
	private TextView title_text = null;
	/* 返回 */
	private ImageView back_image = null;

	/* 订单信息顶部的订单号 */
	private TextView order_info_conid = null;
	/* 订单信息顶部的提交时间 */
	private TextView order_info_time = null;
	/* 订单信息顶部的订单名称 */
	private TextView order_info_name = null;
	/* 订单信息顶部的详情 */
	private TextView order_info_detail = null;
	/* 订单信息顶部的价格 */
	private TextView order_info_price = null;
	/* 订单信息顶部的手续费 */
	private TextView order_info_counterFee = null;
	/* 订单信息顶部的手续费折扣 */
	private TextView order_info_discount = null;
	/* 订单信息顶部的消费金 */
	private TextView order_info_consumption = null;
	/* 订单信息的技术费 */
	private LinearLayout order_info_tL = null;
	/* 订单信息的技术费中的金额 */
	private TextView order_info_technology = null;
	/* 订单信息的总金额 */
	private TextView order_info_allPrice = null;
	/* 订单状态 */
	private LinearLayout order_info_sL = null;
	/* 订单状态中的信息内容 */
	private TextView order_info_status = null;
	/* 系统信息 */
	private LinearLayout order_info_lL = null;
	/* 系统信息中的信息内容 */
	private TextView order_info_log = null;

	/**
	 * Copied from the loaded order in setData; until the reply arrives it keeps its default 0, and
	 * the detail link passes that.
	 */
	private long sid;
	/* 支付相关的 */
	private LinearLayout order_pay_linear = null;
	/* 消费金余额 */
	private TextView order_pay_canUse = null;
	/* 支付相关的-》 */
	private TextView order_info_lack = null;
	/* body:全额 */
	private RadioButton order_pay_all = null;
	/* body:定金 */
	private RadioButton order_pay_earnestmoney = null;
	/* 去支付 */
	private TextView order_pay_pay = null;

	/**
	 * Null until a successful, non-empty reply is parsed; setData reads it without a null check,
	 * so it must only run after that parse.
	 */
	private OrderDetailsBean orderDetailsBean = null;
	private ProgressDialog dialog = null;

	/**
	 * Built while the activity is constructed on the main thread, so the no-argument Handler binds
	 * to the main Looper and handleMessage may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A reply after the screen is gone touches neither its views nor its dialog.
			if (isDestory) return;
			// The cast runs before the switch, so every message sent here must carry an
			// LPResultBean in obj.
			LPResultBean bean = (LPResultBean) msg.obj;
			switch (msg.what) {
			// 订单详情结果
			case AppConfig.ORDER_DETAIL_WHAT:
				// arg1 == HTTP_REQUEST_OK marks success; any other value shows the bean's message. The dialog is
				// dismissed in both branches.
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					String result = bean.getResult();
					// An OK reply with an empty result leaves the screen unfilled but still closes
					// the dialog below.
					if (!TextUtils.isEmpty(result)) {
						orderDetailsBean = JsonUtil.Json2T(bean.getResult(), OrderDetailsBean.class);
						setData();
					}
				} else {
					toast(bean.getMessage().toString());
				}
				dialog.dismiss();
				break;
			}
		};
	};

	/**
	 * Fills the rows both modes share, then only the rows of the current mode.
	 */
	private void setData() {
		sid = orderDetailsBean.getSid();
		order_info_conid.setText(orderDetailsBean.getConid());
		String date = TimeUtil.timeMillisToStr(orderDetailsBean.getDate());
		order_info_time.setText(date);
		order_info_name.setText(orderDetailsBean.getSpTitle());
		// Appending "" gives a string whose length bounds the red span, so only the number is
		// coloured and not the " 元" suffix; e.g. a value printed as "1200" gives the range 0 to 4.
		String cPrice = orderDetailsBean.getPrice() + "";
		order_info_price.setText(cPrice + " 元");
		TextUtil.setTextColor(order_info_price, Color.RED, 0, cPrice.length());
		order_info_consumption.setText(orderDetailsBean.getXbmoney() + " 元");
		String aPrice = orderDetailsBean.getZongmoney() + "";
		order_info_allPrice.setText(aPrice + " 元");
		TextUtil.setTextColor(order_info_allPrice, Color.RED, 0, aPrice.length());
		String sPrice = orderDetailsBean.getShouprice() + "";
		order_info_counterFee.setText(sPrice + " 元");
		TextUtil.setTextColor(order_info_counterFee, Color.RED, 0, sPrice.length());
		// A discount of zero or below is shown as none; any positive value is printed as it
		// stands.
		float shouzhek = orderDetailsBean.getShouzhek();
		if (shouzhek <= 0) {
			order_info_discount.setText("（手续费为成交价的10%,手续费折扣：无）");
		} else {
			order_info_discount.setText("（手续费为成交价的10%,手续费折扣：" + shouzhek + ")");
		}
		// Any other name still fills the shared rows but neither mode block.
		if (name.equals("信息")) {
			String tPrice = orderDetailsBean.getYearfee() + "";
			order_info_technology.setText(tPrice + " 元");
			TextUtil.setTextColor(order_info_technology, Color.RED, 0, tPrice.length());
			order_info_status.setText(orderDetailsBean.getStatus());
			String gdate = TimeUtil.timeMillisToStr(Long.valueOf(orderDetailsBean.getGdate()));
			order_info_log.setText(orderDetailsBean.getBody() + " <" + gdate + ">");
		} else if (name.equals("付款")) {
			// In pay mode the pay button shows the order total, coloured like the total row.
			order_pay_pay.setText(aPrice + " 元");
			TextUtil.setTextColor(order_pay_pay, Color.RED, 0, aPrice.length());
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_order_info);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		initView();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("订单信息");
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);

		order_info_conid = (TextView) findViewById(R.id.order_info_conid);
		order_info_time = (TextView) findViewById(R.id.order_info_time);
		order_info_name = (TextView) findViewById(R.id.order_info_name);
		order_info_detail = (TextView) findViewById(R.id.order_info_detail);
		order_info_detail.setOnClickListener(this);
		order_info_price = (TextView) findViewById(R.id.order_info_price);
		order_info_counterFee = (TextView) findViewById(R.id.order_info_counterFee);
		order_info_discount = (TextView) findViewById(R.id.order_info_discount);
		order_info_consumption = (TextView) findViewById(R.id.order_info_consumption);
		order_info_tL = (LinearLayout) findViewById(R.id.order_info_tL);
		order_info_technology = (TextView) findViewById(R.id.order_info_technology);
		order_info_allPrice = (TextView) findViewById(R.id.order_info_allPrice);
		order_info_sL = (LinearLayout) findViewById(R.id.order_info_sL);
		order_info_status = (TextView) findViewById(R.id.order_info_status);
		order_info_lL = (LinearLayout) findViewById(R.id.order_info_lL);
		order_info_log = (TextView) findViewById(R.id.order_info_log);

		order_pay_linear = (LinearLayout) findViewById(R.id.order_pay_linear);
		order_info_lack = (TextView) findViewById(R.id.order_info_lack);
		order_pay_all = (RadioButton) findViewById(R.id.order_pay_all);
		order_pay_earnestmoney = (RadioButton) findViewById(R.id.order_pay_earnestmoney);
		order_pay_pay = (TextView) findViewById(R.id.order_pay_pay);

		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		spType = intent.getStringExtra("spType");
		String conId = intent.getStringExtra("conId");
		// Only pay mode changes visibility here; any other mode keeps the layout's defaults.
		if (name.equals("付款")) {
			order_info_tL.setVisibility(View.GONE);
			order_info_sL.setVisibility(View.GONE);
			order_info_lL.setVisibility(View.GONE);
			order_pay_linear.setVisibility(View.VISIBLE);
		}
		// Shown before the checks so every branch below can dismiss the same instance.
		dialog = ProgressDialog.show(this, "", "加载中");
		if (!AppUtil.isNetworkConnected()) {
			dialog.dismiss();
			toast("请链接网络");
		} else if (!SPUtil.checkUserLogin()) {
			dialog.dismiss();
			toast("请登录");
			Intent it = new Intent(this, UserLoginActivity.class);
			startActivity(it);
		} else {
			// The Runnable posts its result back to handler with ORDER_DETAIL_WHAT; login must be checked
			// first because AppConfig.users supplies the mkey.
			ThreadUtil.execute(new OrderDetailRunnable(conId, AppConfig.users.getMkey(), handler));
		}
	}

	@Override
	protected void onDestroy() {
		// The loading dialog goes with the screen, even while the order request is running.
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.order_info_detail:
			Intent it = new Intent();
			// Exact string matches choose the screen; any other spType opens
			// OtherShopDetailsActivity with the tbORqy extra.
			if (spType.equals("天猫")) {
				it.setClass(this, TmallShopDetailsActivity.class);
			} else if (spType.equals("淘宝店铺")) {
				it.setClass(this, TaobaoShopDetailsActivity.class);
			} else {
				it.putExtra("tbORqy", "企业淘宝");
				it.setClass(this, OtherShopDetailsActivity.class);
			}
			it.putExtra("sid", sid);
			startActivity(it);
			break;
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		}
	}

}
