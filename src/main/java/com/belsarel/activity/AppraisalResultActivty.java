/*
 * Displays a shop valuation passed in by the caller and offers two follow-up actions. initView
 * reads the "ymoney" extra, multiplies it by three and appends a fixed suffix for display. onClick
 * opens LoanActivity with LoanType 3 or SellStoreHomeActivity, or closes the screen through
 * AppManager.
 */
package com.belsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.util.SystemBarTintUtil;

/**
 * @ClassName: AppraisalResultActivty
 * @Description: 网店估价详情
 * 
 */
public class AppraisalResultActivty extends BaseActivity implements
		View.OnClickListener {

	private ImageView back_image = null;
	private TextView title_text = null;
	private TextView text_result = null;
	private Button btnSellShop = null;
	private Button btnApplyLoan = null;
	private TextView tvShareShop = null;
	private TextView tvSellShop = null;
	private TextView tvCustomerService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appraisal_result_activty);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		initView();
	}

	private void initView() {
		back_image = (ImageView) findViewById(R.id.back_image);
		title_text = (TextView) findViewById(R.id.title_text);
		back_image.setOnClickListener(this);
		title_text.setText("网店估价详情");
		text_result = (TextView) findViewById(R.id.text_result);
		btnSellShop = (Button) findViewById(R.id.btn_sell_shop);
		btnApplyLoan = (Button) findViewById(R.id.btn_apply_loan);
		btnSellShop.setOnClickListener(this);
		btnApplyLoan.setOnClickListener(this);
		tvShareShop = (TextView) findViewById(R.id.text_share_shop);
		tvSellShop = (TextView) findViewById(R.id.text_sell_shop);
		tvCustomerService = (TextView) findViewById(R.id.text_customer_service);
		// 设置值
		String result = getIntent().getStringExtra("ymoney");
		// The extra must parse as a whole number. For example, "5" becomes 15, and the appended
		// "0000" makes the text "150000元", so the displayed figure is the product times ten
		// thousand.
		text_result.setText(Integer.parseInt(result) * 3 + "0000元");
	}

	@Override
	public void onClick(View v) {
		// One Intent serves the two button branches, and each gives it its own target class before
		// starting it.
		Intent it = new Intent();
		switch (v.getId()) {
		// 返回
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		// 跳转到贷款的页面
		case R.id.btn_apply_loan:
			it.setClass(this, LoanActivity.class);
			it.putExtra("LoanType", 3);
			startActivity(it);
			break;
		// 跳转到卖店的页面
		case R.id.btn_sell_shop:
			it.setClass(this, SellStoreHomeActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

}
