/*
 * Collects six shop appraisal inputs and submits them. onCreate binds the six EditTexts into
 * fields in the order of its ids array. Submit reads each trimmed value in that order and stops at
 * the first empty one, naming it by its hint. It then requires a login before starting
 * ShopAppraisalRunnable with the values in the same order. On a successful reply the handler opens
 * AppraisalResultActivty with the annual turnover text as "ymoney".
 */
package com.belsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.runnable.ShopAppraisalRunnable;
import com.belsarel.util.SPUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;

/**
 * 网店估价：填写网店地址、经营数据和联系方式，估价成功后进入估价详情
 */
public class ShopAppraisalActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The size must equal the ids array in onCreate; the loop there fills by index, and submit and
	 * the handler read by the same indices.
	 */
	private EditText[] fields = new EditText[6]; // 网店地址、年营业额、月营业额、同行预估价、QQ、电话

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (isDestory) return;
			LPResultBean bean = (LPResultBean) msg.obj;
			switch (msg.what) {
			case AppConfig.SHOPAPPRAISA_WHAT:// 估价
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					Intent it = new Intent(ShopAppraisalActivity.this, AppraisalResultActivty.class);
					// Reads the field again at reply time rather than using the submitted value,
					// so an edit made while the request runs is what gets passed on.
					it.putExtra("ymoney", fields[1].getText().toString().trim());
					startActivity(it);
				} else {
					toast(bean.getMessage());
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_shop_appraisal);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		((TextView) $(R.id.title_text)).setText("网店估价");
		$(R.id.back_image).setOnClickListener(this);
		$(R.id.appraisal_submit).setOnClickListener(this);
		int[] ids = { R.id.appraisal_shopurl, R.id.appraisal_ymoney, R.id.appraisal_mmoney, R.id.appraisal_keprice,
				R.id.appraisal_qq, R.id.appraisal_mobile };
		for (int i = 0; i < ids.length; i++) {
			fields[i] = $(ids[i]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		case R.id.appraisal_submit:
			String[] values = new String[fields.length];
			for (int i = 0; i < fields.length; i++) {
				values[i] = fields[i].getText().toString().trim();
				// Validation stops at the first empty field in index order; with both the url and
				// QQ empty, only the url hint is shown.
				if (TextUtils.isEmpty(values[i])) {
					toast("请填写" + fields[i].getHint());
					return;
				}
			}
			// Login is checked only after every field is filled. When logged out, the form keeps
			// its values and the login screen opens on top.
			if (!SPUtil.checkUserLogin()) {
				toast("请先登录！");
				startActivity(new Intent(this, UserLoginActivity.class));
			} else {
				ThreadUtil.execute(new ShopAppraisalRunnable(AppConfig.users.getMkey(), values[0], values[1], values[2],
						values[3], values[4], values[5], handler));
			}
			break;
		}
	}
}
