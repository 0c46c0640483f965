/*
 * Base for screens that show only a title bar. Subclasses supply title(), and onCreate inflates
 * the shared layout and sets that text. onCreate wires the back image, and onClick finishes the
 * screen without checking which view was tapped.
 */
package com.belsarel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.util.SystemBarTintUtil;

/**
 * 只有标题栏和返回按钮的页面；调用方传来 LoanType 时显示贷款类型
 */
public abstract class PlainScreenActivity extends BaseActivity implements View.OnClickListener {

	/** 标题 */
	protected abstract String title();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_plain_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		((TextView) $(R.id.title_text)).setText(title());
		// Checked with hasExtra so the loan line stays untouched when no LoanType is passed; a
		// passed value of 0 still shows 贷款类型：0.
		if (getIntent().hasExtra("LoanType")) {
			((TextView) $(R.id.order_loan_type)).setText("贷款类型：" + getIntent().getIntExtra("LoanType", 0));
		}
		$(R.id.back_image).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		AppManager.getInstance().finishActivity(this);
	}
}
