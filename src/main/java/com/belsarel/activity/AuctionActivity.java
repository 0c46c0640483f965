/*
 * Shows the shop auction screen as two swipeable tabs. A ViewPager supplies the pages and a
 * TabLayout mirrors it. The page count and tab labels both come from the title array, and each
 * page's fragment type is chosen by its position.
 */
package com.belsarel.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.fragment.AuctionSuccessFragment;
import com.belsarel.fragment.IntheAuctionFragment;
import com.belsarel.util.SystemBarTintUtil;

/**
 * 网店拍卖：正在拍卖、拍卖成功两个Tab
 */
public class AuctionActivity extends BaseActivity implements View.OnClickListener {

	/** Tab标题 */
	private String[] title = new String[] { "正在拍卖", "拍卖成功" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_auction_activity);
		SystemBarTintUtil.SystemBarTint(AuctionActivity.this, R.color.app_color);
		ImageView back_image = $(R.id.back_image);
		back_image.setOnClickListener(this);
		TextView title_text = $(R.id.title_text);
		title_text.setText("网店拍卖");
		TabLayout auction_tabs = $(R.id.auction_tabs);
		ViewPager auction_pager = $(R.id.auction_pager);
		// The anonymous FragmentPagerAdapter asks getItem only for pages the fragment manager does
		// not already hold, so each tab's fragment is normally created once.
		auction_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// Position 0 gets IntheAuctionFragment, and any other position (here only 1) gets
				// AuctionSuccessFragment. A third title would therefore also show
				// AuctionSuccessFragment.
				return position == 0 ? new IntheAuctionFragment() : new AuctionSuccessFragment();
			}

			@Override
			public int getCount() {
				// Taking the count from title keeps pages and labels aligned; getPageTitle indexes
				// the same array.
				return title.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return title[position];
			}
		});
		// The pager gets its adapter first, so the tabs can read their labels from getPageTitle.
		auction_tabs.setupWithViewPager(auction_pager);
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
