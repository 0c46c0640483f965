/*
 * Shows one of four fragments in a single container, picked from a bottom tab bar, and asks for a
 * second back press within two seconds before exiting. onCreate inflates the layout, initView
 * caches the colours and tab views, initEvent routes the four tab layouts to onClick, and
 * setSelect(0) shows the first tab. On each tab click, resetImg clears every highlight before
 * setSelect hides all fragments, then shows or lazily adds the chosen one and highlights its tab.
 * The four fragment fields serve as the "already added" markers and are refilled by tag after
 * recreation.
 */
package com.belsarel.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.app.BelsarelApplication;
import com.belsarel.fragment.MenuConsultFragment;
import com.belsarel.fragment.MenuHomeFragment;
import com.belsarel.fragment.MenuMyBelsarelFragment;
import com.belsarel.fragment.SellShopFragment;
import com.belsarel.util.SPUtil;
import com.belsarel.util.SystemBarTintUtil;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	// 显示首页fragment
	private Fragment f_home;
	// 显示卖店fragment
	private Fragment f_sell_shop;
	// 显示咨询fragment
	private Fragment f_buy_shop;
	// 显示我的无跑fragment
	private Fragment f_mywupao;

	// 底部tab要用的控件
	private LinearLayout menu_home, menu_post_needs, menu_help, menu_mywupao;
	private TextView tv_menu_home, tv_menu_buy_shop, tv_menu_sell_shop,
			tv_menu_my_belsarel;
	private ImageButton btn_menu_home, btn_menu_buy_shop, btn_menu_sell_shop,
			btn_menu_my_belsarel;

	// 表示应用的主要颜色属性和黑色
	private int app_color, black_color;

	// 双击返回事件
	private long pre_press_time = 0;
	/**
	 * A back press counts as the second one when it comes at most this many milliseconds after the
	 * last recorded press; at exactly 2000 ms the app still exits.
	 */
	private long interval_time = 2000;// 设置按钮间隔时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 默认隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		setContentView(R.layout.activity_main);
		// 设置系统状态栏为应用主色
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);

		initView();
		initEvent();
		// The fields must be restored before setSelect runs; left null, setSelect would add fresh
		// fragments over the ones the system restored. The tags looked up here must match the tags
		// used in setSelect.
		if (savedInstanceState != null) {
			// 系统重建时，FragmentManager已恢复之前添加的fragment，找回它们而不再重复添加
			FragmentManager fm = getSupportFragmentManager();
			f_home = fm.findFragmentByTag("0");
			f_buy_shop = fm.findFragmentByTag("1");
			f_sell_shop = fm.findFragmentByTag("2");
			f_mywupao = fm.findFragmentByTag("3");
		}
		// After recreation this still shows tab 0, whichever tab was selected before.
		setSelect(0);// 默认显示首页

	}

	/**
	 * Must run before initEvent and setSelect, which dereference the views cached here; the two
	 * colours are read once and reused for every highlight and reset.
	 */
	private void initView() {
		app_color = this.getResources().getColor(R.color.app_color);
		black_color = this.getResources().getColor(R.color.black);

		menu_home = (LinearLayout) this.findViewById(R.id.menu_home);
		menu_post_needs = (LinearLayout) this.findViewById(R.id.menu_post_needs);
		menu_help = (LinearLayout) this.findViewById(R.id.menu_help);
		menu_mywupao = (LinearLayout) this.findViewById(R.id.menu_my_belsarel);

		btn_menu_home = (ImageButton) this.findViewById(R.id.btn_menu_home);
		btn_menu_buy_shop = (ImageButton) this.findViewById(R.id.btn_menu_buy_shop);
		btn_menu_sell_shop = (ImageButton) this.findViewById(R.id.btn_menu_sell_shop);
		btn_menu_my_belsarel = (ImageButton) this.findViewById(R.id.btn_menu_my_belsarel);

		tv_menu_home = (TextView) this.findViewById(R.id.tv_menu_home);
		tv_menu_buy_shop = (TextView) this.findViewById(R.id.tv_menu_buy_shop);
		tv_menu_sell_shop = (TextView) this.findViewById(R.id.tv_menu_sell_shop);
		tv_menu_my_belsarel = (TextView) this.findViewById(R.id.tv_menu_my_belsarel);

	}

	private void initEvent() {
		menu_home.setOnClickListener(this);
		menu_post_needs.setOnClickListener(this);
		menu_help.setOnClickListener(this);
		menu_mywupao.setOnClickListener(this);
	}

	/**
	 * Index 0 is home, 1 consult, 2 sell, 3 my-belsarel; any other value hides all fragments and
	 * highlights nothing.
	 */
	private void setSelect(int i) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Hiding every fragment already created leaves only the one shown or added below visible
		// once the transaction commits.
		hideFragment(ft);
		switch (i) {
		case 0:// 首页
			// A null field means this tab has not been added yet; the fragment is created once and
			// then only hidden or shown, so it keeps its state across tab switches.
			if (f_home == null) {
				f_home = new MenuHomeFragment();
				ft.add(R.id.id_content, f_home, "0");
			} else {
				ft.show(f_home);
			}
			btn_menu_home.setImageResource(R.mipmap.menu_home_press);
			tv_menu_home.setTextColor(app_color);
			break;
		case 1:

			if (f_buy_shop == null) {
				f_buy_shop = new MenuConsultFragment();
				ft.add(R.id.id_content, f_buy_shop, "1");
			} else {
				ft.show(f_buy_shop);
			}

			btn_menu_buy_shop.setImageResource(R.mipmap.menu_consult_press);
			tv_menu_buy_shop.setTextColor(app_color);
			break;
		case 2:

			if (f_sell_shop == null) {
				f_sell_shop = new SellShopFragment();
				ft.add(R.id.id_content, f_sell_shop, "2");
			} else {
				ft.show(f_sell_shop);
			}

			btn_menu_sell_shop.setImageResource(R.mipmap.menu_sell_shop_press);
			tv_menu_sell_shop.setTextColor(app_color);
			break;
		case 3:
			if (f_mywupao == null) {
				f_mywupao = new MenuMyBelsarelFragment();
				ft.add(R.id.id_content, f_mywupao, "3");
			} else {
				ft.show(f_mywupao);
			}

			btn_menu_my_belsarel.setImageResource(R.mipmap.menu_my_belsarel_press);
			tv_menu_my_belsarel.setTextColor(app_color);
			break;

		}
		// The transaction is applied later on the main thread, not during this call.
		ft.commit();
	}

	/**
	 * Fragments whose tab has never been selected are still null and are skipped.
	 */
	private void hideFragment(FragmentTransaction ft) {
		if (f_home != null) {
			ft.hide(f_home);
		}
		if (f_buy_shop != null) {
			ft.hide(f_buy_shop);
		}
		if (f_sell_shop != null) {
			ft.hide(f_sell_shop);
		}
		if (f_mywupao != null) {
			ft.hide(f_mywupao);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_home:
			// setSelect only highlights the new tab and never clears the old one, so the reset
			// must come first.
			resetImg();
			setSelect(0);
			break;
		// Layout ids map to indices as menu_post_needs to 1 and menu_help to 2.
		case R.id.menu_post_needs:
			resetImg();
			setSelect(1);
			break;
		case R.id.menu_help:
			resetImg();
			setSelect(2);
			break;
		case R.id.menu_my_belsarel:
			// The my-belsarel tab opens only for a logged-in user; otherwise the highlight and
			// visible fragment stay unchanged and the login screen is opened.
			if (SPUtil.checkUserLogin()) {// 如果用户登录了
				resetImg();
				setSelect(3);
			} else {
				BelsarelApplication.getInstance().goToLogin(this);
			}
			break;
		default:
			break;
		}
	}

	private void resetImg() {
		btn_menu_home.setImageResource(R.mipmap.menu_home_normal);
		btn_menu_buy_shop.setImageResource(R.mipmap.menu_consult_normal);
		btn_menu_sell_shop.setImageResource(R.mipmap.menu_sell_shop_normal);
		btn_menu_my_belsarel.setImageResource(R.mipmap.menu_my_belsarel_normal);

		tv_menu_home.setTextColor(black_color);
		tv_menu_buy_shop.setTextColor(black_color);
		tv_menu_sell_shop.setTextColor(black_color);
		tv_menu_my_belsarel.setTextColor(black_color);
	}

	/* 重载按钮函数，实现退出提醒 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long cur_time = System.currentTimeMillis();
			// Example: pre_press_time starts at 0, so the first press always gives a large gap,
			// shows the hint and records the time; a press 1500 ms later gives a gap of 1500,
			// which is at most 2000, so the app exits. A press 2500 ms later shows the hint again.
			if (cur_time - pre_press_time > interval_time) {
				Toast.makeText(this, getString(R.string.exit_app_hint), Toast.LENGTH_LONG)
						.show();
				pre_press_time = cur_time;
				// Returning here without calling super keeps the default back handling from
				// running on the first press.
				return false;
			} else {
				// After AppExit, control still falls through to the super call below.
				AppManager.getInstance().AppExit(this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
