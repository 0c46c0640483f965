/*
 * Hosts three pages in a ViewPager whose tabs come from a TabLayout. The title array fixes the
 * page count and each tab's label, while getItem maps positions 0, 1 and 2 to the shopkeeper, shop
 * info and scene fragments, so adding a tab means extending both. The back arrow closes the screen
 * through AppManager.
 */
package com.belsarel.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.fragment.NewesTvSceneFragment;
import com.belsarel.fragment.NewesTvShopInfoFragment;
import com.belsarel.fragment.NewesTvShopkeeperFragment;

public class NewesTinterviewItemActivity extends FragmentActivity implements
		View.OnClickListener {


	/** 返回按钮 */
	private ImageView back_image = null;
	/** 标题 */
	private TextView title_text = null;

	/** Tab切换顶 */
	private TabLayout tl_newes_tv_item = null;
	/** Tab标题 */
	String[] title = new String[] { "店主介绍", "店铺信息", "现场采访" };
	/** Tab切换展示 */
	private ViewPager vp_newes_tv_item = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newes_tinterview_item);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("最近采访");
		
		tl_newes_tv_item = (TabLayout) findViewById(R.id.tl_newes_tv_item);

		vp_newes_tv_item = (ViewPager) findViewById(R.id.vp_newes_tv_item);
		// 设置适配器
		vp_newes_tv_item.setAdapter(new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			// FragmentPagerAdapter calls this only when the fragment manager does not already hold
			// a fragment for the position, so each page is built once and then reused.
			@Override
			public Fragment getItem(int position) {
				//创建Fragment
				Fragment fragment = null;
				if (position == 0) {
					fragment = new NewesTvShopkeeperFragment();
				} else if (position == 1) {
					fragment = new NewesTvShopInfoFragment();
				} else if (position == 2) {
					fragment = new NewesTvSceneFragment();
				}
				return fragment;
			}

			@Override
			public int getCount() {
				return title.length;
			}
			//重写这个方法，将设置每个Tab的标题
			@Override
			public CharSequence getPageTitle(int position) {
				return title[position];
			}
		});
		// Runs after setAdapter so the tabs are built from the adapter's count and page titles,
		// and tab selection and paging stay in step both ways.
		tl_newes_tv_item.setupWithViewPager(vp_newes_tv_item);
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
