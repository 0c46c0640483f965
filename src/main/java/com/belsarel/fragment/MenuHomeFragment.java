/*
 * Builds the home menu screen, wiring its menu tiles, price and store-type filters, grade-range
 * pickers and four shop-type grids so that each tap opens a search or detail activity with intent
 * extras. The notice and the shop-type lists are fetched off the main thread through ThreadUtil,
 * and every result comes back to the single handler field, which parses the JSON and installs the
 * grid adapters. Cached shop-type JSON from ACache is posted to that same handler as a plain
 * String, so cached and network data take one path. Menu tiles share the Intent field it, which
 * handler message 0 starts after a short delay. The Taobao, enterprise and other grids all read
 * taobaoTypeList. initView must run from onCreateView before any click or handler message touches
 * the views.
 */
package com.belsarel.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belsarel.activity.LoanTypeActivity;
import com.belsarel.activity.NewNoticeListActivity;
import com.belsarel.activity.OtherShopSearchResultActivity;
import com.belsarel.activity.SearchActivity;
import com.belsarel.activity.SellStoreHomeActivity;
import com.belsarel.activity.ShopAppraisalActivity;
import com.belsarel.activity.TaoBaoBusSearchResultActivity;
import com.belsarel.activity.TaoBaoSearchResultActivity;
import com.belsarel.activity.TmallSearchResultActivity;
import com.belsarel.activity.WebViewActivity;
import com.belsarel.app.AppConfig;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.bean.NewNoticeBean;
import com.belsarel.bean.ShopTypeBean;
import com.belsarel.db.ACache;
import com.belsarel.db.CacheBelsarel;
import com.belsarel.dialog.CustomDialog;
import com.belsarel.runnable.GetShopTypeRunnable;
import com.belsarel.runnable.NewNoticeRunnable;
import com.belsarel.util.AppUtil;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.view.MyGridView;
import com.belsarel.view.ReboundScrollView;
import com.belsarel.view.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment that is itself the click listener for most views, dispatching on view id. Clicks that
 * need a per-view value, such as a label and its section, go through the inner listener classes
 * instead. Handler cases are AppConfig message codes, plus 0 for delayed tile navigation.
 */
public class MenuHomeFragment extends Fragment implements OnClickListener {
	/**
	 * Twenty grade labels in a fixed order. getIndex maps a label to its position here, and
	 * showGradeRange hands the whole list to the wheel, so this order decides the start index. For
	 * example, "一钻" is index 5.
	 */
	private static final String[] GRADE = { "一星", "两星", "三星", "四星", "五星", "一钻", "两钻", "三钻",
			"四钻", "五钻", "一皇冠", "两皇冠", "三皇冠", "四皇冠", "五皇冠", "一金冠", "两金冠", "三金冠", "四金冠", "五金冠" };

	/**
	 * Section flags handed to MyOnClickListenser and MyOnclickForChoicePriceRang to pick the
	 * target activity. FLAG_TAOBAO is handled only by the price-range listener, and FLAG_TMALL
	 * only by MyOnClickListenser.
	 */
	private static final int FLAG_TMALL = 1;
	private static final int FLAG_TAOBAO = 2;
	private static final int FLAG_QIYE = 3;
	private static final int FLAG_OTHER = 4;
	private View view = null;
	private TextView text_title = null;

	private Animation imageAnim = null;
	private Animation showAnim = null;
	/**
	 * One Intent reused by every menu tile in onClick. The case sets its class and extras, and
	 * handler message 0 starts it 250 ms later, so the last tile set before that message runs
	 * decides the target.
	 */
	Intent it = new Intent();

	private LinearLayout linear_search = null; // 搜索

	private TextView service_hotline = null; // 电话

	private CustomDialog mDialog = null;

	private LinearLayout roll_image = null; // 滚动图片
	private TextView menu_home_noticelist = null; // 更多公告
	private TextView tv_announcement = null; // 第一个公告
	private NewNoticeBean newNotice = null;

	private ReboundScrollView mScrollView = null;

	private TextView start_range, end_range;
	private TextView qiye_start_range, qiye_end_range;
	/**
	 * Grade index that getIndex found for the range view just clicked. A value of -1 means its
	 * text matched no GRADE entry and no picker opens.
	 */
	private int textIndex;

	private LinearLayout id_tmall = null;
	private LinearLayout id_taobao = null;
	private LinearLayout id_qiyetaobao = null;
	private LinearLayout id_other_shop = null;
	private LinearLayout id_sell_shop = null;
	private LinearLayout id_menu_evaluation = null; // 评估
	private LinearLayout id_loan = null; // 贷款
	private LinearLayout id_school = null; // 学堂

	// 天猫屏幕内容
	private TextView[] malltpText = new TextView[3];
	/**
	 * Kept parallel to malltpText: initView binds the TextView at index i from the id at index i,
	 * so both arrays must keep the same length and order. The other id arrays pair with their
	 * TextView arrays the same way.
	 */
	private int[] malltpId = { R.id.tmall_qijiandian, R.id.tmall_zhuanyingdian,
			R.id.tmall_zhuanmaidian };
	private TextView[] priceRangText = new TextView[3];
	private int[] priceRangId = { R.id.tmall_one_two, R.id.tmall_ten_twenty,
			R.id.tmall_twenty_below };
	private HomeShopTypeGridViewAdapter tmallAdapter = null;

	private MyGridView tmall_shopTypeGridView = null;
	private ProgressBar tmall_grid_progressBar = null;
	private TextView tmall_pack_up = null;
	/**
	 * When true the grid shows every shop type; when false it is capped at six. The value is
	 * passed to the adapter when the adapter is built and is flipped by the matching pack-up
	 * click.
	 */
	private boolean tmall_isPackup = false;// 是否显示全部网店型(默认只显示6个)
	private Intent tmallIt = null;

	// 淘宝屏幕内容
	private TextView taobao_ok = null;
	private TextView[] taobaoPriceRangText = new TextView[3];
	private int[] taobaoPriceRangId = { R.id.taobao_three_below,
			R.id.taobao_three_ten, R.id.taobao_ten_above };
	private HomeShopTypeGridViewAdapter taobaoAdapter = null;

	private MyGridView taobao_shopTypeGridView = null;
	private ProgressBar taobao_grid_progressBar = null;
	private TextView taobao_pack_up = null;
	private boolean taobao_isPackup = false;// 是否显示全部网店型(默认只显示6个)
	private Intent taobaoIt = null;

	// 企业屏幕内容
	private TextView qiye_ok = null;
	private TextView[] qiyeShopText = new TextView[3];
	private int[] qiyeShopId = { R.id.qiye_all_shop, R.id.qiye_wait_update_qiye,
			R.id.qiye_already_qiye };
	private TextView[] qiyePriceRangText = new TextView[3];
	private int[] qiyePriceRangId = { R.id.qiye_three_below,
			R.id.qiye_three_ten, R.id.qiye_ten_above };
	private HomeShopTypeGridViewAdapter qiyeAdapter = null;

	private MyGridView qiye_shopTypeGridView = null;
	private ProgressBar qiye_grid_progressBar = null;
	private TextView qiye_pack_up = null;
	private boolean qiye_isPackup = false;// 是否显示全部网店型(默认只显示6个)
	private Intent qiyeIt = null;

	// 其他屏幕内容
	private TextView[] otherPlatformText = new TextView[3];
	private int[] otherPlatformId = { R.id.other_mogujie, R.id.other_jingdong,
			R.id.other_alibaba };
	private TextView[] otherPriceRangText = new TextView[3];
	private int[] otherPriceRangId = { R.id.other_three_below,
			R.id.other_three_ten, R.id.other_ten_above };
	private HomeShopTypeGridViewAdapter otherAdapter = null;

	private MyGridView other_shopTypeGridView = null;
	private ProgressBar other_grid_progressBar = null;
	private TextView other_pack_up = null;
	private boolean other_isPackup = false;// 是否显示全部网店型(默认只显示6个)
	private Intent otherIt = null;

	/**
	 * setTmallAdapter and setOtherAdapter replace these lists wholesale. The grid item listeners
	 * read the fields at click time, so a position always indexes the most recently parsed list.
	 * taobaoTypeList backs the Taobao, enterprise and other grids alike.
	 */
	private List<ShopTypeBean> tmallTypeList = new ArrayList<ShopTypeBean>();
	private List<ShopTypeBean> taobaoTypeList = new ArrayList<ShopTypeBean>();
	private ACache mACache = null;
	private boolean isCache = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept in a field because initView and the handler look up its children
		// later.
		view = inflater.inflate(R.layout.menu_home_fragment, null);
		initView();
		return view;
	}

	private void initView() {
		// The cache is needed before the end of this method to decide, for each shop-type list,
		// whether to use stored JSON or make a request.
		mACache = CacheBelsarel.getACache();
		text_title = (TextView) view.findViewById(R.id.text_title);
		roll_image = (LinearLayout) view.findViewById(R.id.roll_image);
		menu_home_noticelist = (TextView) view
				.findViewById(R.id.menu_home_noticelist);
		menu_home_noticelist.setOnClickListener(this);
		tv_announcement = (TextView) view.findViewById(R.id.tv_announcement);
		tv_announcement.setOnClickListener(this);

		// 动画
		imageAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.scale_and_alpha);

		showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.show_anim);

		linear_search = (LinearLayout) view.findViewById(R.id.linear_search);
		service_hotline = (TextView) view.findViewById(R.id.service_hotline);
		linear_search.setOnClickListener(this);
		service_hotline.setOnClickListener(this);

		id_tmall = (LinearLayout) view.findViewById(R.id.id_menu_tmall);
		id_taobao = (LinearLayout) view.findViewById(R.id.id_menu_taobao);
		id_qiyetaobao = (LinearLayout) view.findViewById(R.id.id_menu_qiye);
		id_other_shop = (LinearLayout) view
				.findViewById(R.id.id_menu_other_shop);
		id_sell_shop = (LinearLayout) view.findViewById(R.id.id_menu_sell_shop);

		id_loan = (LinearLayout) view.findViewById(R.id.id_menu_loan);
		id_menu_evaluation = (LinearLayout) view
				.findViewById(R.id.id_menu_evaluation);
		id_school = (LinearLayout) view.findViewById(R.id.id_menu_school);
		id_tmall.setOnClickListener(this);
		id_taobao.setOnClickListener(this);
		id_qiyetaobao.setOnClickListener(this);
		id_other_shop.setOnClickListener(this);
		id_sell_shop.setOnClickListener(this);
		id_loan.setOnClickListener(this);
		id_menu_evaluation.setOnClickListener(this);
		id_school.setOnClickListener(this);

		// 滚动图片
		RollImageFragment rlf = new RollImageFragment();
		// RollImageFragment is placed in the roll_image container through the child fragment
		// manager, so it is tied to this fragment's lifecycle.
		FragmentManager fm = getChildFragmentManager();
		fm.beginTransaction().replace(R.id.roll_image, rlf).commit();

		// Store-type labels in the Tmall section. Each one's listener sends its own label text as
		// the "malltp" extra.
		for (int i = 0; i < malltpId.length; i++) {
			malltpText[i] = (TextView) view.findViewById(malltpId[i]);
			malltpText[i].setOnClickListener(new MyOnClickListenser(
					malltpText[i], FLAG_TMALL));
		}

		// Tmall price chips go to onClick by id, where each case has a fixed minPrice/maxPrice
		// pair. The other sections' price chips instead match their label text in setDataAndjump.
		for (int i = 0; i < priceRangId.length; i++) {
			priceRangText[i] = (TextView) view.findViewById(priceRangId[i]);
			priceRangText[i].setOnClickListener(this);
		}

		tmall_shopTypeGridView = (MyGridView) view
				.findViewById(R.id.tmall_shopTypeGridView);
		tmall_grid_progressBar = (ProgressBar) view
				.findViewById(R.id.tmall_grid_progressBar);
		tmall_pack_up = (TextView) view.findViewById(R.id.tmall_pack_up);
		tmall_pack_up.setOnClickListener(this);

		tmall_shopTypeGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes the current tmallTypeList. When capped, the adapter
						// shows only the leading six entries of that same list, so grid positions
						// and list indexes match.
						tmallIt = new Intent(getActivity(),
								TmallSearchResultActivity.class);
						tmallIt.putExtra("fromWhere", "2");
						tmallIt.putExtra("shoptypeId", tmallTypeList
								.get(position).getId() + "");
						tmallIt.putExtra("shoptypeText",
								tmallTypeList.get(position).getName());
						startActivity(tmallIt);
					}
				});

		taobao_ok = (TextView) view.findViewById(R.id.taobao_ok);
		taobao_ok.setOnClickListener(this);
		// Taobao price chips use MyOnclickForChoicePriceRang, which turns the chip's label text
		// into a price range.
		for (int i = 0; i < taobaoPriceRangId.length; i++) {
			taobaoPriceRangText[i] = (TextView) view
					.findViewById(taobaoPriceRangId[i]);
			taobaoPriceRangText[i]
					.setOnClickListener(new MyOnclickForChoicePriceRang(
							taobaoPriceRangText[i], FLAG_TAOBAO));
		}

		taobao_shopTypeGridView = (MyGridView) view
				.findViewById(R.id.taobao_shopTypeGridView);
		taobao_grid_progressBar = (ProgressBar) view
				.findViewById(R.id.taobao_grid_progressBar);
		taobao_pack_up = (TextView) view.findViewById(R.id.taobao_pack_up);
		taobao_pack_up.setOnClickListener(this);

		taobao_shopTypeGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						taobaoIt = new Intent(getActivity(),
								TaoBaoSearchResultActivity.class);
						taobaoIt.putExtra("fromWhere", "2");
						taobaoIt.putExtra("shoptypeId", taobaoTypeList
								.get(position).getId() + "");
						taobaoIt.putExtra("shoptypeText",
								taobaoTypeList.get(position).getName());
						startActivity(taobaoIt);
					}
				});

		for (int i = 0; i < qiyeShopId.length; i++) {
			qiyeShopText[i] = (TextView) view.findViewById(qiyeShopId[i]);
			qiyeShopText[i].setOnClickListener(new MyOnClickListenser(
					qiyeShopText[i], FLAG_QIYE));
		}

		qiye_ok = (TextView) view.findViewById(R.id.qiye_ok);
		qiye_ok.setOnClickListener(this);
		for (int i = 0; i < qiyePriceRangId.length; i++) {
			qiyePriceRangText[i] = (TextView) view
					.findViewById(qiyePriceRangId[i]);
			qiyePriceRangText[i]
					.setOnClickListener(new MyOnclickForChoicePriceRang(
							qiyePriceRangText[i], FLAG_QIYE));
		}

		qiye_shopTypeGridView = (MyGridView) view
				.findViewById(R.id.qiye_shopTypeGridView);
		qiye_grid_progressBar = (ProgressBar) view
				.findViewById(R.id.qiye_grid_progressBar);
		qiye_pack_up = (TextView) view.findViewById(R.id.qiye_pack_up);
		qiye_pack_up.setOnClickListener(this);

		qiye_shopTypeGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The enterprise grid reads taobaoTypeList because setOtherAdapter builds
						// its adapter from that same list.
						qiyeIt = new Intent(getActivity(),
								TaoBaoBusSearchResultActivity.class);
						qiyeIt.putExtra("fromWhere", "2");
						qiyeIt.putExtra("shoptypeId", taobaoTypeList
								.get(position).getId() + "");
						qiyeIt.putExtra("shoptypeText",
								taobaoTypeList.get(position).getName());
						startActivity(qiyeIt);
					}
				});

		for (int i = 0; i < otherPlatformId.length; i++) {
			otherPlatformText[i] = (TextView) view
					.findViewById(otherPlatformId[i]);
			otherPlatformText[i].setOnClickListener(new MyOnClickListenser(
					otherPlatformText[i], FLAG_OTHER));
		}
		for (int i = 0; i < otherPriceRangId.length; i++) {
			otherPriceRangText[i] = (TextView) view
					.findViewById(otherPriceRangId[i]);
			otherPriceRangText[i]
					.setOnClickListener(new MyOnclickForChoicePriceRang(
							otherPriceRangText[i], FLAG_OTHER));
		}

		other_shopTypeGridView = (MyGridView) view
				.findViewById(R.id.other_shopTypeGridView);
		other_grid_progressBar = (ProgressBar) view
				.findViewById(R.id.other_grid_progressBar);
		other_pack_up = (TextView) view.findViewById(R.id.other_pack_up);
		other_pack_up.setOnClickListener(this);
		// The other-shop grid likewise indexes taobaoTypeList, which is shared with the Taobao and
		// enterprise grids.
		other_shopTypeGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						otherIt = new Intent(getActivity(),
								OtherShopSearchResultActivity.class);
						otherIt.putExtra("fromWhere", "2");
						otherIt.putExtra("shoptypeId", taobaoTypeList
								.get(position).getId() + "");
						otherIt.putExtra("shoptypeText",
								taobaoTypeList.get(position).getName());
						startActivity(otherIt);
					}
				});

		// Grade range pickers. A click looks up the current label in GRADE and opens the wheel at
		// that index, and the ok buttons later read these labels back as minLev/maxLev.
		start_range = (TextView) view.findViewById(R.id.start_range);
		end_range = (TextView) view.findViewById(R.id.end_range);
		qiye_start_range = (TextView) view.findViewById(R.id.qiye_start_range);
		qiye_end_range = (TextView) view.findViewById(R.id.qiye_end_range);
		start_range.setOnClickListener(this);
		end_range.setOnClickListener(this);
		qiye_start_range.setOnClickListener(this);
		qiye_end_range.setOnClickListener(this);
		// 获取最新公告
		ThreadUtil.execute(new NewNoticeRunnable(handler));
		// Cached JSON is not applied here. It is posted to the handler as a String after 50 ms, so
		// it takes the same path as a network result and runs after onCreateView has returned the
		// view. isCache records that the cache was used.
		if (!TextUtils.isEmpty(mACache.getAsString("tmallShopType"))) {
			isCache = true;
			Message msg = Message.obtain();
			msg.what = AppConfig.GET_TMALL_SHOP_TYPE;
			msg.obj = mACache.getAsString("tmallShopType");
			handler.sendMessageDelayed(msg, 50);
		} else {
			// 获取天猫网店型
			getShopType(AppConfig.GET_TMALL_SHOP_TYPE);
		}
		// The same cache-or-request choice, for the list shared by the Taobao, enterprise and
		// other grids, stored under "otherShopType".
		if (!TextUtils.isEmpty(mACache.getAsString("otherShopType"))) {
			isCache = true;
			Message msg = Message.obtain();
			msg.what = AppConfig.GET_TAOBAO_SHOP_TYPE;
			msg.obj = mACache.getAsString("otherShopType");
			handler.sendMessageDelayed(msg, 50);
		} else {
			// 获取淘宝、企业、其他网店型
			getShopType(AppConfig.GET_TAOBAO_SHOP_TYPE);
		}
	}

	/**
	 * 启动线程获取网店型
	 */
	private void getShopType(int type) {
		// GetShopTypeRunnable is given the handler and the message type, and its result arrives in
		// handleMessage under that same type.
		ThreadUtil.execute(new GetShopTypeRunnable(handler, type));
	}

	/**
	 * 主线程更新天猫网店型
	 */
	private void setTmallAdapter(String json) {
		// Parses the JSON into a new list and builds a new adapter that carries over the current
		// tmall_isPackup. The pack-up toggle becomes visible here, once tmallAdapter exists for it
		// to act on.
		tmallTypeList = JsonUtil.Json2Lists(json, ShopTypeBean.class);
		tmallAdapter = new HomeShopTypeGridViewAdapter(getActivity(),
				tmallTypeList, tmall_isPackup);
		tmall_shopTypeGridView.setAdapter(tmallAdapter);
		tmall_pack_up.setVisibility(View.VISIBLE);
	}

	/**
	 * 主线程更新淘宝，企业，其他网店型
	 */
	private void setOtherAdapter(String json) {
		// One parsed list feeds three adapters. Each adapter keeps its own isPackup, so expanding
		// one grid leaves the other two capped at six items.
		taobaoTypeList = JsonUtil.Json2Lists(json, ShopTypeBean.class);// 淘宝，企业，其他
																		// types
																		// list
		taobaoAdapter = new HomeShopTypeGridViewAdapter(getActivity(),
				taobaoTypeList, taobao_isPackup);
		qiyeAdapter = new HomeShopTypeGridViewAdapter(getActivity(),
				taobaoTypeList, qiye_isPackup);
		otherAdapter = new HomeShopTypeGridViewAdapter(getActivity(),
				taobaoTypeList, other_isPackup);
		taobao_shopTypeGridView.setAdapter(taobaoAdapter);
		qiye_shopTypeGridView.setAdapter(qiyeAdapter);
		other_shopTypeGridView.setAdapter(otherAdapter);
		taobao_pack_up.setVisibility(View.VISIBLE);
		qiye_pack_up.setVisibility(View.VISIBLE);
		other_pack_up.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Menu-tile cases animate the tile, configure the shared Intent it and defer the start
		// through handler message 0. All other cases start their activity, or show their dialog,
		// immediately.
		switch (v.getId()) {
		case R.id.linear_search:
			it.setClass(getContext(), SearchActivity.class);
			startActivity(it);
			break;
		case R.id.id_menu_tmall:
			id_tmall.startAnimation(imageAnim);
			it.setClass(getContext(), TmallSearchResultActivity.class);
			it.putExtra("fromWhere", "1");
			// The 250 ms delay lets imageAnim play on the tapped tile before message 0 launches
			// the activity.
			handler.sendEmptyMessageDelayed(0, 250);
			break;
		case R.id.id_menu_taobao:

			id_taobao.startAnimation(imageAnim);
			it.setClass(getContext(), TaoBaoSearchResultActivity.class);
			it.putExtra("fromWhere", "1");
			handler.sendEmptyMessageDelayed(0, 250);
			break;
		case R.id.id_menu_qiye:
			id_qiyetaobao.startAnimation(imageAnim);
			it.setClass(getContext(), TaoBaoBusSearchResultActivity.class);
			it.putExtra("fromWhere", "1");
			handler.sendEmptyMessageDelayed(0, 250);
			break;
		case R.id.id_menu_other_shop:
			id_other_shop.startAnimation(imageAnim);
			it.setClass(getContext(), OtherShopSearchResultActivity.class);
			it.putExtra("fromWhere", "5");
			handler.sendEmptyMessageDelayed(0, 250);
			break;
		case R.id.id_menu_sell_shop:
			id_sell_shop.startAnimation(imageAnim);
			it.setClass(getContext(), SellStoreHomeActivity.class);
			handler.sendEmptyMessageDelayed(0, 250);
			break;
		case R.id.id_menu_evaluation:
			id_menu_evaluation.startAnimation(imageAnim);
			it.setClass(getContext(), ShopAppraisalActivity.class);
			handler.sendEmptyMessageDelayed(0, 250);
			break;
		case R.id.id_menu_loan:
			id_loan.startAnimation(imageAnim);
			it.setClass(getContext(), LoanTypeActivity.class);
			handler.sendEmptyMessageDelayed(0, 250);
			break;
		case R.id.id_menu_school:
			id_school.startAnimation(imageAnim);
			it.setClass(getContext(), OtherShopSearchResultActivity.class);
			it.putExtra("fromWhere", "1");
			handler.sendEmptyMessageDelayed(0, 250);
			break;
		case R.id.service_hotline:
			callCenter(getActivity());
			break;
		case R.id.menu_home_noticelist:
			startActivity(new Intent(getActivity(), NewNoticeListActivity.class));
			break;
		case R.id.tv_announcement:
			// newNotice stays null until a notice request succeeds, so a tap before then does
			// nothing. The detail URL is AppConfig.NOTICE_DETAILS followed by the notice id.
			if (newNotice != null) {
				startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("URL",
						AppConfig.NOTICE_DETAILS + newNotice.getId()));
			}
			break;
		// Each Tmall price case sends its own fixed minPrice/maxPrice strings. For example,
		// tmall_ten_twenty sends "10" and "20".
		case R.id.tmall_one_two:
			tmallIt = new Intent(getActivity(), TmallSearchResultActivity.class);
			tmallIt.putExtra("fromWhere", "2");
			tmallIt.putExtra("minPrice", "");
			tmallIt.putExtra("maxPrice", "10");
			startActivity(tmallIt);
			break;
		case R.id.tmall_ten_twenty:
			tmallIt = new Intent(getActivity(), TmallSearchResultActivity.class);
			tmallIt.putExtra("fromWhere", "2");
			tmallIt.putExtra("minPrice", "10");
			tmallIt.putExtra("maxPrice", "20");
			startActivity(tmallIt);
			break;
		case R.id.tmall_twenty_below:
			tmallIt = new Intent(getActivity(), TmallSearchResultActivity.class);
			tmallIt.putExtra("fromWhere", "2");
			tmallIt.putExtra("minPrice", "20");
			tmallIt.putExtra("maxPrice", "");
			startActivity(tmallIt);
			break;
		case R.id.tmall_pack_up:
			// Flips tmall_isPackup and pushes it into the adapter, which refreshes the grid. The
			// label reads "收起<<" while every type is shown and "更多>>" while the grid is capped at
			// six.
			if (tmall_isPackup == true) {
				tmall_isPackup = false;
				tmallAdapter.setIsPackup(tmall_isPackup);
				tmall_pack_up.setText("更多>>");
			} else {
				tmall_isPackup = true;
				tmallAdapter.setIsPackup(tmall_isPackup);
				tmall_pack_up.setText("收起<<");
			}
			break;
		case R.id.start_range:
			// Text that is not found in GRADE gives -1, and then no dialog opens.
			textIndex = getIndex(start_range.getText().toString());
			if (textIndex != -1)
				showGradeRange(start_range, textIndex);
			break;
		case R.id.end_range:
			textIndex = getIndex(end_range.getText().toString());
			if (textIndex != -1)
				showGradeRange(end_range, textIndex);
			break;
		case R.id.taobao_ok:
			// Both grade labels are sent exactly as shown in the two range views, as minLev and
			// maxLev.
			String taobaoLeftText = start_range.getText().toString();
			String taobaoRightText = end_range.getText().toString();
			taobaoIt = new Intent(getActivity(), TaoBaoSearchResultActivity.class);
			taobaoIt.putExtra("fromWhere", "2");
			taobaoIt.putExtra("minLev", taobaoLeftText);
			taobaoIt.putExtra("maxLev", taobaoRightText);
			startActivity(taobaoIt);
			break;
		case R.id.taobao_pack_up:
			if (taobao_isPackup == true) {
				taobao_isPackup = false;
				taobaoAdapter.setIsPackup(taobao_isPackup);
				taobao_pack_up.setText("更多>>");
			} else {
				taobao_isPackup = true;
				taobaoAdapter.setIsPackup(taobao_isPackup);
				taobao_pack_up.setText("收起<<");
			}
			break;
		case R.id.qiye_start_range:
			textIndex = getIndex(qiye_start_range.getText().toString());
			if (textIndex != -1)
				showGradeRange(qiye_start_range, textIndex);
			break;
		case R.id.qiye_end_range:
			textIndex = getIndex(qiye_end_range.getText().toString());
			if (textIndex != -1)
				showGradeRange(qiye_end_range, textIndex);
			break;
		case R.id.qiye_ok:
			// Same flow as taobao_ok, but it reads the enterprise range views and targets the
			// enterprise search.
			String qiyeLeftText = qiye_start_range.getText().toString();
			String qiyeRightText = qiye_end_range.getText().toString();
			qiyeIt = new Intent(getActivity(),
					TaoBaoBusSearchResultActivity.class);
			qiyeIt.putExtra("fromWhere", "2");
			qiyeIt.putExtra("minLev", qiyeLeftText);
			qiyeIt.putExtra("maxLev", qiyeRightText);
			startActivity(qiyeIt);
			break;
		case R.id.qiye_pack_up:
			if (qiye_isPackup == true) {
				qiye_isPackup = false;
				qiyeAdapter.setIsPackup(qiye_isPackup);
				qiye_pack_up.setText("更多>>");
			} else {
				qiye_isPackup = true;
				qiyeAdapter.setIsPackup(qiye_isPackup);
				qiye_pack_up.setText("收起<<");
			}
			break;
		case R.id.other_pack_up:
			if (other_isPackup == true) {
				other_isPackup = false;
				otherAdapter.setIsPackup(other_isPackup);
				other_pack_up.setText("更多>>");
			} else {
				other_isPackup = true;
				otherAdapter.setIsPackup(other_isPackup);
				other_pack_up.setText("收起<<");
			}
			break;
		}

	}

	/**
	 * 
	 * @param edit
	 *            文本内容显示对象
	 * @param index
	 *            当前信誉的位置
	 */
	private void showGradeRange(final TextView edit, int index) {
		// Builds a wheel over GRADE that starts at index. Each onSelected call writes the chosen
		// label straight into edit, which is how the new grade reaches the range view. The OK
		// button has no listener of its own, so it only closes the dialog.
		View range_view = LayoutInflater.from(getContext()).inflate(
				R.layout.choice_grade_wheel_view, null);
		WheelView wv = (WheelView) range_view.findViewById(R.id.wheel_view_wv);
		wv.setOffset(2);
		wv.setSeletion(index);
		wv.setItems(Arrays.asList(GRADE));
		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			public void onSelected(int selectedIndex, String item) {
				edit.setText(item);
			}
		});
		new AlertDialog.Builder(getContext()).setTitle("选择信誉范围")
				.setView(range_view).setPositiveButton("OK", null).show();
	}

	/**
	 * 获取信誉集合中的位置
	 * 
	 * @param text
	 *            信誉程度
	 * @return 信誉对应的位置
	 */
	private int getIndex(String text) {
		// Linear exact-match search. For example, "三钻" returns 7, and any text with no exact match
		// returns -1.
		for (int i = 0; i < GRADE.length; i++) {
			if (text.equals(GRADE[i])) {
				return i;
			}
		}
		return -1;
	}

	private void callCenter(final Context context) {
		// The dialog is built on the first call and reused afterwards. The context captured on
		// that first call is the one the call button passes to AppUtil.callCenter from then on.
		if (mDialog == null) {
			mDialog = new CustomDialog(context);
			mDialog.setTitle(R.string.text_service_phone);
			mDialog.setContent(R.string.consult_hotline_num);
			mDialog.setCancelButton(R.string.text_cancel,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialog.dismiss();
						}
					});
			mDialog.setOKButton(R.string.text_call, new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtil.callCenter(context);
				}
			});
		}

		mDialog.show();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Messages can arrive after the fragment has lost its context. In that case every
			// message is dropped, including the grid and notice updates.
			if (getContext() != null)
				switch (msg.what) {
				case 0:
					// Starts whatever class and extras a tile click in onClick last set on the
					// shared Intent it.
					getContext().startActivity(it);
					break;
				// NEW_NOTICE_WHAT carries the latest-notice result; arg1 == HTTP_REQUEST_OK marks success, and any other
				// value shows the result's message as a toast.
				case AppConfig.NEW_NOTICE_WHAT:
					LPResultBean noticeResult = (LPResultBean) msg.obj;
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						String resultStr = noticeResult.getResult();
						if (resultStr != null) {
							// newNotice is kept for the tv_announcement click, which builds the
							// detail URL from its id.
							newNotice = JsonUtil.Json2T(resultStr,
									NewNoticeBean.class);
							tv_announcement.setText(newNotice.getNtitle()
									.toString());
						}
					} else {
						Toast.makeText(getContext(),
								noticeResult.getMessage().toString(),
								Toast.LENGTH_LONG).show();
					}
					break;
				// GET_TMALL_SHOP_TYPE arrives from two sources: a plain JSON String read from ACache in
				// initView, or an LPResultBean from GetShopTypeRunnable, where arg1 == HTTP_REQUEST_OK marks
				// success.
				case AppConfig.GET_TMALL_SHOP_TYPE:
					// 缓存的网店型以字符串传入，联网结果为LPResultBean
					if (msg.obj instanceof String) {
						String str = msg.obj.toString();
						setTmallAdapter(str);
					} else {
						LPResultBean tmallResult = (LPResultBean) msg.obj;
						if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
							String json = tmallResult.getResult();
							setTmallAdapter(json);
							// Storing the fresh JSON under "tmallShopType" lets the next initView
							// take the cached path and skip the request. The third argument is
							// 24*60*60*10 = 864000. isCache is cleared because the grid now shows
							// network data.
							mACache.put("tmallShopType", json, 24 * 60 * 60
									* 10);
							isCache = false;
						} else {
							Toast.makeText(getActivity(),
									tmallResult.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					}
					// Reached in all three branches (cache, network success and network failure),
					// so the spinner goes away whatever the outcome.
					tmall_grid_progressBar.setVisibility(View.GONE);
					break;
				// GET_TAOBAO_SHOP_TYPE fills the Taobao, enterprise and other grids from one shared list, with
				// the same two message shapes as GET_TMALL_SHOP_TYPE.
				case AppConfig.GET_TAOBAO_SHOP_TYPE:
					if (msg.obj instanceof String) {
						String str = msg.obj.toString();
						setOtherAdapter(str);
					} else {
						LPResultBean otherResult = (LPResultBean) msg.obj;
						if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
							String json = otherResult.getResult();
							setOtherAdapter(json);
							mACache
									.put("otherShopType", json, 24 * 60 * 60
											* 10);
							isCache = false;
						} else {
							Toast.makeText(getActivity(),
									otherResult.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
					// All three progress bars hide together because one message fills all three
					// grids.
					taobao_grid_progressBar.setVisibility(View.GONE);
					qiye_grid_progressBar.setVisibility(View.GONE);
					other_grid_progressBar.setVisibility(View.GONE);
					break;
				default:
					break;
				}
		};
	};

	/**
	 * 布局中点击监听器
	 * 
	 */
	private class MyOnClickListenser implements OnClickListener {
		private TextView text;
		private int flag;

		public MyOnClickListenser(TextView text, int flag) {
			super();
			this.text = text;
			this.flag = flag;
		}

		@Override
		public void onClick(View v) {
			switch (flag) {
			case FLAG_TMALL:
				tmallIt = new Intent(getActivity(), TmallSearchResultActivity.class);
				tmallIt.putExtra("fromWhere", "2");
				tmallIt.putExtra("malltp", text.getText().toString());
				startActivity(tmallIt);
				break;
			case FLAG_QIYE:
				qiyeIt = new Intent(getActivity(),
						TaoBaoBusSearchResultActivity.class);
				qiyeIt.putExtra("fromWhere", "2");
				qiyeIt.putExtra("isqiye", text.getText().toString());
				startActivity(qiyeIt);
				break;
			case FLAG_OTHER:
				otherIt = new Intent(getActivity(),
						OtherShopSearchResultActivity.class);
				otherIt.putExtra("fromWhere", "2");
				otherIt.putExtra("sptypeText", text.getText().toString());
				// The "sptype" extra comes from the view's tag, so each other-platform label needs
				// a tag set in the layout. A null tag would throw here.
				otherIt.putExtra("sptype", text.getTag().toString());
				startActivity(otherIt);
				break;
			}
		}
	}

	private class MyOnclickForChoicePriceRang implements OnClickListener {
		private TextView text;
		private int flag;

		public MyOnclickForChoicePriceRang(TextView text, int flag) {
			super();
			this.text = text;
			this.flag = flag;
		}

		@Override
		public void onClick(View v) {
			// Each section builds its own Intent and hands it, along with the chip's label text,
			// to setDataAndjump.
			switch (flag) {
			case FLAG_TAOBAO:
				taobaoIt = new Intent(getActivity(),
						TaoBaoSearchResultActivity.class);
				String Tstr = text.getText().toString();
				setDataAndjump(Tstr, taobaoIt);
				break;
			case FLAG_QIYE:
				qiyeIt = new Intent(getActivity(),
						TaoBaoBusSearchResultActivity.class);
				String Qstr = text.getText().toString();
				setDataAndjump(Qstr, qiyeIt);
				break;
			case FLAG_OTHER:
				otherIt = new Intent(getActivity(),
						OtherShopSearchResultActivity.class);
				String Ostr = text.getText().toString();
				setDataAndjump(Ostr, otherIt);
				break;
			}
		}

		/**
		 * 封装根据不同的金额跳转到不同的搜索页面
		 * 
		 * @param str
		 *            带有金额的String
		 * @param it
		 *            Intent 对象
		 */
		private void setDataAndjump(String str, Intent it) {
			// fromWhere is set first, then the label is matched against three string resources.
			// For example, a label equal to R.string.tmall_three_ten gets minPrice "3" and
			// maxPrice "10". A label that matches none of the three starts no activity.
			it.putExtra("fromWhere", "2");
			if (str.equals(MenuHomeFragment.this.getResources().getString(
					R.string.tmall_three_below))) {
				it.putExtra("minPrice", "");
				it.putExtra("maxPrice", "3");
				startActivity(it);
			} else if (str.equals(MenuHomeFragment.this.getResources()
					.getString(R.string.tmall_three_ten))) {
				it.putExtra("minPrice", "3");
				it.putExtra("maxPrice", "10");
				startActivity(it);
			} else if (str.equals(MenuHomeFragment.this.getResources()
					.getString(R.string.tmall_ten_above))) {
				it.putExtra("minPrice", "10");
				it.putExtra("maxPrice", "");
				startActivity(it);
			}
		}
	}

	/**
	 * gridView Adapter
	 * 
	 * 
	 */
	private class HomeShopTypeGridViewAdapter extends BaseAdapter {
		private Context context;
		private List<ShopTypeBean> typeList;
		private boolean isPackup = false;

		public HomeShopTypeGridViewAdapter(Context context,
				List<ShopTypeBean> typeList, boolean isPackup) {
			super();
			this.context = context;
			this.typeList = typeList;
			this.isPackup = isPackup;
		}

		public void setIsPackup(boolean isPackup) {
			this.isPackup = isPackup;
			// notifyDataSetChanged makes the grid query getCount again, so the new cap shows at
			// once.
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// For example, with ten types, isPackup false gives min(6, 10) = 6 cells and true
			// gives 10. A null list gives 0 either way.
			if (isPackup) {
				return typeList != null ? typeList.size() : 0;
			} else {
				return typeList != null ? Math.min(6, typeList.size()) : 0;
			}
		}

		@Override
		public ShopTypeBean getItem(int position) {
			return typeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on each call, and only its name text is filled from the item
			// at position.
			View view = LayoutInflater.from(context).inflate(
					R.layout.hom_shop_type_grid_item, null);
			TextView text = (TextView) view
					.findViewById(R.id.home_text_shop_type);
			text.setText(getItem(position).getName());
			return view;
		}

	}
}
