package com.belsarel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.util.SystemBarTintUtil;

/**
 * 提现记录
 */
public class WdCaseRecordActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_bar);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		((TextView) $(R.id.title_text)).setText("提现记录");
		$(R.id.back_image).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		AppManager.getInstance().finishActivity(this);
	}
}
