/*
 * Shows SellShopFragment as a standalone page opened from the home screen. onCreate sets the title
 * bar and replaces the sell_store_content container with a new fragment instance. The back image
 * finishes the screen through AppManager.
 */
package com.belsarel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.fragment.SellShopFragment;
import com.belsarel.util.SystemBarTintUtil;

/**
 * 我要卖店（首页入口），内容与卖店Tab相同
 */
public class SellStoreHomeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_sell_store_activity);
		SystemBarTintUtil.SystemBarTint(SellStoreHomeActivity.this, R.color.app_color);
		ImageView back_image = $(R.id.back_image);
		back_image.setOnClickListener(this);
		TextView title_text = $(R.id.title_text);
		title_text.setText("我要卖店");
		// commit is asynchronous, so the fragment is attached after onCreate returns. On
		// recreation the restored fragment in the container is replaced by this new one.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.sell_store_content, new SellShopFragment()).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		}
	}
}
