package com.belsarel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.util.SystemBarTintUtil;

/**
 * 分期购，显示调用方传来的贷款类型 LoanType
 */
public class PhasedPurchaseActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_loan_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		((TextView) $(R.id.title_text)).setText("分期购");
		((TextView) $(R.id.order_loan_type)).setText("贷款类型：" + getIntent().getIntExtra("LoanType", 0));
		$(R.id.back_image).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		AppManager.getInstance().finishActivity(this);
	}
}
