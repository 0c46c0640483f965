/*
 * Offers two loan buttons that both open LoanActivity, passing the extra LoanType as 1 for
 * btn_shop_loan or 2 for btn_management_loan; the back image closes this screen through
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
import com.belsarel.util.TextUtil;

/**
 * 网贷类型选择
 */

public class LoanTypeActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back_image = null;                                    //返回键
	private TextView text_title = null;                                     //标题
	private TextView text_shop_tip = null;
	private TextView text_management_tip = null;
	private Button shop_loan = null;
	private Button management_loan = null;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.loan_type_activity);
		SystemBarTintUtil.SystemBarTint(this,R.color.app_color);
		initView();
	}

	/**
	 * Looks up the views, makes this activity the click listener for back and both loan buttons,
	 * and sets the title.
	 */
	private void initView() {
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		text_title = (TextView) findViewById(R.id.title_text);
		text_title.setText("请选择网贷类型");
		text_shop_tip = (TextView) findViewById(R.id.text_shop_tip);
		text_management_tip = (TextView) findViewById(R.id.text_management_tip);
		shop_loan = (Button) findViewById(R.id.btn_shop_loan);
		management_loan = (Button) findViewById(R.id.btn_management_loan);
		shop_loan.setOnClickListener(this);
		management_loan.setOnClickListener(this);
		TextUtil.setTextColor(text_shop_tip,getResources().getColor(R.color.text_orange), 9, 12);
		TextUtil.setTextColor(text_management_tip,getResources().getColor(R.color.text_orange), 14, 17);
	}

	@Override
	public void onClick(View v) {
		// A new Intent is built on every click, including back, where it goes unused.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.back_image:
			AppManager.getInstance().finishActivity(LoanTypeActivity.this);
			break;
		case R.id.btn_shop_loan:
			it.setClass(LoanTypeActivity.this, LoanActivity.class);
			// Both buttons start the same activity; only the LoanType extra, 1 here and 2 below,
			// tells them apart.
			it.putExtra("LoanType", 1);
			startActivity(it);
			break;
		case R.id.btn_management_loan:
			it.setClass(LoanTypeActivity.this, LoanActivity.class);
			it.putExtra("LoanType", 2);
			startActivity(it);
			break;
		default:
			break;
		}
	}
}
