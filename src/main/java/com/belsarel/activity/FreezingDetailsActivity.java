/*
 * Screen that shows the freezing-details layout with the app-colored system bar; it has no logic
 * of its own.
 */
package com.belsarel.activity;

import android.os.Bundle;

import com.belsarel.app.R;
import com.belsarel.util.SystemBarTintUtil;

/**
 * 冻结明细activity
 *
 */
public class FreezingDetailsActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freezing_details_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
	}
}
