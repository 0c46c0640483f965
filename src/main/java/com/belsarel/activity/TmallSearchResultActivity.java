/*
 * Runs a shop search screen: a header of filters sits above a paged, swipe-refreshable list of
 * ShopBean results. Each filter writes into two maps that share keys. conditionsTextMap drives the
 * removable chips in the FlowLayout, and conditionsIDMap is the query that searchForCondition
 * hands, with a page number, to SearchTmallShopForConditionRunnable on a worker thread. Results
 * come back through the handler, which replaces the list for a fresh search and appends to it when
 * isLoad marks a load-more. Most filter changes pass through showSelectedConditions, which
 * rebuilds the chips and restarts at page 1; sorting, refresh and reload also restart at page 1,
 * while onLoad advances the page.
 */
package com.belsarel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsarel.adapter.MyShopTypeGridViewAdapter;
import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.bean.ShopBean;
import com.belsarel.bean.ShopTypeBean;
import com.belsarel.runnable.GetShopTypeRunnable;
import com.belsarel.runnable.SearchTmallShopForConditionRunnable;
import com.belsarel.util.AppUtil;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.view.FlowLayout;
import com.belsarel.view.MyGridView;
import com.belsarel.view.MyListView;
import com.belsarel.view.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity registers itself as the click, refresh, load-more, row-click and scroll-distance
 * listener, so one onClick switch and the callbacks below handle all user input for both the
 * header views and the list.
 */
public class TmallSearchResultActivity extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, MyListView.ILoadListener, AdapterView.OnItemClickListener,
		MyListView.ScrollHeight {

	private ImageView back_image = null;
	private TextView text_title = null;
	private ImageView right_img = null;
	private LinearLayout search_result_up = null;
	private Animation mShowAnim = null;
	private Animation mHideAnim = null;

	private RelativeLayout text_other = null;
	private LinearLayout other_ondition = null;

	private View registration_type_line = null;
	private View shop_state_line = null;
	private View reputation_range_line = null;

	private TextView qijiandian;
	private TextView zhuanyingdian;
	private TextView zhuanmaidian;
	private TextView r_biao;
	private TextView tm_biao;

	private MyGridView shopTypeGridView = null;
	/**
	 * Replaced wholesale when the shop-type request succeeds; the grid click handler indexes into
	 * whatever list is current, so positions line up with the adapter built from the same list.
	 */
	private List<ShopTypeBean> typeList = new ArrayList<ShopTypeBean>();
	private MyShopTypeGridViewAdapter gridViewAdapter = null;
	private ProgressBar progressbar = null;
	private TextView text_pack_up = null;
	/**
	 * Starts false and is handed to the grid adapter at construction and on every toggle, so the
	 * adapter and the text_pack_up label stay in step.
	 */
	private boolean isPackup = false;

	private TextView text_ten_below = null; // 10万以下
	private TextView text_ten_twenty = null; // 10-20
	private TextView text_twenty_fifty = null; // 20-50
	private TextView text_five_below = null; // 50以上
	private EditText edit_start_price = null;
	private EditText edit_end_price = null;
	private TextView text_ok = null;

	private TextView comprehensive_sorting = null; // 综合排序
	private LinearLayout linear_credit_rating = null; // 信誉评级
	private LinearLayout linear_selling_price = null; // 出售价格;
	private LinearLayout linear_shelves_time = null; // 上架时间
	private TextView text_credit_rating = null;
	private TextView text_selling_price = null;
	private TextView text_shelves_time = null;
	private Animation mAnimationToUpward = null;
	private Animation mAnimationToDown = null;
	private ImageView img_credit_rating_arrow;
	private ImageView img_selling_price_arrow;
	private ImageView img_shelves_time_arrow;
	/**
	 * Each sort column has its own flag: 0 means the next tap sends the "d" variant and turns the
	 * arrow upward, and 1 means it sends the "u" variant and turns it down. Switching columns
	 * leaves the other flags as they were.
	 */
	private int rating_flag = 0;
	private int price_flag = 0;
	private int time_flag = 0;

	private SwipeRefreshLayout swipeRefreshLayout = null;
	private MyListView tmall_shop_list = null;
	private MyResultListAdapter adapter = null;
	private View listViewHead = null;

	private RelativeLayout text_area_rang = null;
	private TextView result_area_rang = null;
	private View text_area_rang_line = null;
	private RelativeLayout text_points = null;
	private TextView result_points = null;
	private View text_points_line = null;
	private RelativeLayout text_taxpayer = null;
	private TextView result_taxpayer = null;
	private View text_taxpayer_line = null;
	private RelativeLayout text_take_goods = null;
	private TextView result_take_goods = null;
	private View text_take_goods_line = null;
	private RelativeLayout text_trademark = null;
	private TextView result_trademark = null;
	private View text_trademark_line = null;
	private RelativeLayout text_trademark_transfer = null;
	private TextView result_trademark_transfer = null;
	private View text_trademark_transfer_line = null;
	private RelativeLayout text_team_assignment = null;
	private TextView result_team_assignment = null;
	private View mNoNetWork = null;
	private LinearLayout mReload = null;
	/**
	 * Used only as the request code for BrandTypeActivity, and checked again in onActivityResult
	 * to pick out that result.
	 */
	private int brandtypeCode = 101;

	/**
	 * selectText and selectID are shared by every wheel dialog. showGradeRange resets them on
	 * open, the wheel listener updates them, and the positive button reads them.
	 */
	private String selectText = null;
	private String selectID = null;
	/**
	 * These six info fields start equal to the first entry of their matching array. getIndex looks
	 * each one up so that the wheel reopens on the last value scrolled to.
	 */
	private String area_info = "地区不限";
	private String points_info = "不限";
	private String taxpayer_info = "不限";
	private String goods_info = "不限";
	private String transfer_info = "不限";
	private String team_info = "不限";
	private ProgressDialog proDialog = null;
	/**
	 * Swapped for a new list on a fresh search and grown with addAll on load-more. The adapter
	 * reads this field directly, so a notifyDataSetChanged is needed after either change.
	 */
	private List<ShopBean> mTmallList = null;
	private FlowLayout selectedConditions = null;
	/**
	 * Keys match those in conditionsIDMap. The single "maxPrice" entry here holds the label for
	 * the whole price range, while the ID map keeps minPrice and maxPrice apart.
	 */
	private HashMap<String, String> conditionsTextMap = new HashMap<String, String>();// FlowLayout选择条件（文本）
	/**
	 * This map is the query itself. Values may be null or empty strings, because "not limited"
	 * choices are stored as null rather than removed. Keys such as keyword, ssort, snbType and the
	 * wheel filters live only here, so they never show as chips.
	 */
	private HashMap<String, String> conditionsIDMap = new HashMap<String, String>();// FlowLayout选择条件（id）
	/**
	 * The page a request asks for. Fresh searches set it to 1, onLoad increments it, and endLoad
	 * steps it back when a load-more fails.
	 */
	private int pageNumber = 1;
	/**
	 * True only between onLoad and the handler (or endLoad) finishing that request. The handler
	 * reads it to choose between appending to the list and replacing it.
	 */
	private boolean isLoad = false;

	private String shangchengType = null;
	private String shangbiaoType = null;
	private String startPriceRange = null;
	private String endPriceRange = null;

	/**
	 * Resolved once in initView. The active sort label is painted blueColor, after
	 * resetSortTextColor has painted all four labels blackColor.
	 */
	private int blueColor = 0;
	private int blackColor = 0;

	/**
	 * Wheel choices for the "other" filters. In showGradeRange, index 0 of each array always maps
	 * to a null value, meaning no limit, in conditionsIDMap.
	 */
	private static final String[] AREA = { "地区不限", "华北地区", "东北地区", "华东地区", "华南地区", "西北地区", "华中地区", "西南地区",
			"海外地区" };
	private static final String[] POINTS = { "不限", "全无扣分", "有一般违规扣分", "有严重违规扣分", "有售假违规扣分" };
	private static final String[] TAXPAYERT = { "不限", "一般纳税人", "小规模纳税人" };
	private static final String[] GOODS = { "不限", "是", "否" };
	private static final String[] TRANSFER = { "不限", "可以过户", "只能授权" };
	private static final String[] TEAM = { "不限", "是", "否" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result_activity);
		SystemBarTintUtil.SystemBarTint(TmallSearchResultActivity.this, R.color.app_color);
		initView();
	}

	/**
	 * Wires the title bar and list header, then seeds both condition maps from the launching
	 * Intent. A search starts only when fromWhere is non-empty; otherwise only the shop-type
	 * request runs until the user picks a filter or refreshes.
	 */
	private void initView() {
		// 获取颜色
		blueColor = getResources().getColor(R.color.app_color);
		blackColor = getResources().getColor(R.color.black);
		// 拿到头Head
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		text_title = (TextView) findViewById(R.id.title_text);
		text_title.setText("天猫商城");
		// 替换放大镜图片
		right_img = (ImageView) findViewById(R.id.right_img);
		right_img.setImageDrawable(getResources().getDrawable(R.mipmap.search_tm));
		right_img.setVisibility(View.VISIBLE);
		right_img.setOnClickListener(this);

		// 加载布局上下划动的动画
		mShowAnim = AnimationUtils.loadAnimation(this, R.anim.show_anim);
		mHideAnim = AnimationUtils.loadAnimation(this, R.anim.hide_anim);
		// 加載布局旋轉動畫
		mAnimationToUpward = AnimationUtils.loadAnimation(this, R.anim.rotate_arrow_upwrad);
		mAnimationToDown = AnimationUtils.loadAnimation(this, R.anim.rotate_arrow_down);
		// Keeps each arrow in its rotated pose once the animation ends, so it keeps showing the
		// current sort direction.
		mAnimationToUpward.setFillAfter(true);
		mAnimationToDown.setFillAfter(true);

		search_result_up = (LinearLayout) findViewById(R.id.search_result_up);
		search_result_up.setOnClickListener(this);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.deep_blue, R.color.middle_blue, R.color.light_blue);

		// Created before showListView so the adapter built there has a list to count from the
		// start.
		mTmallList = new ArrayList<ShopBean>();
		showListView();
		// 加载无网络的布局
		mNoNetWork = findViewById(R.id.no_network);
		mReload = (LinearLayout) mNoNetWork.findViewById(R.id.reload);
		mReload.setOnClickListener(this);
		// 接受前一页传递的数据
		Intent it = getIntent();
		// For any non-empty fromWhere, showSelectedConditions runs after the branches below; it
		// draws the chips and fires the first page-1 search.
		if (!TextUtils.isEmpty(it.getStringExtra("fromWhere"))) {
			String fromWhere = it.getStringExtra("fromWhere");
			// A fromWhere of "1" seeds no conditions, so its search runs with an empty query.
			if (fromWhere.equals("1")) {
			} else {
				if (fromWhere.equals("2")) {
					if (!TextUtils.isEmpty(it.getStringExtra("malltp"))) {
						String malltp = it.getStringExtra("malltp");
						// The three shop-type texts map to IDs "1" to "3". Any other text still
						// becomes a chip but leaves no malltp in the ID map.
						if (malltp.equals("旗舰店")) {
							conditionsIDMap.put("malltp", "1");
						} else if (malltp.equals("专营店")) {
							conditionsIDMap.put("malltp", "2");
						} else if (malltp.equals("专卖店")) {
							conditionsIDMap.put("malltp", "3");
						}
						conditionsTextMap.put("malltp", malltp);
					}
					String minPrice = it.getStringExtra("minPrice");
					String maxPrice = it.getStringExtra("maxPrice");
					// Builds the price chip from whichever bounds are present. For example,
					// minPrice "10" and maxPrice "20" give "10-20万"; only maxPrice "30" stores
					// minPrice as null and labels it "30万以下".
					if (!TextUtils.isEmpty(minPrice) || !TextUtils.isEmpty(maxPrice)) {
						if (TextUtils.isEmpty(minPrice)) {
							conditionsIDMap.put("minPrice", null);
							conditionsIDMap.put("maxPrice", maxPrice);
							conditionsTextMap.put("maxPrice", maxPrice + "万以下");
						} else if (TextUtils.isEmpty(maxPrice)) {
							conditionsIDMap.put("minPrice", minPrice);
							conditionsIDMap.put("maxPrice", null);
							conditionsTextMap.put("maxPrice", minPrice + "万以上");
						} else {
							conditionsIDMap.put("minPrice", minPrice);
							conditionsIDMap.put("maxPrice", maxPrice);
							conditionsTextMap.put("maxPrice", minPrice + "-" + maxPrice + "万");
						}
					}
					// Either extra being present is enough, so a chip can carry a null label or
					// the ID entry can be null.
					if (!TextUtils.isEmpty(it.getStringExtra("shoptypeText"))
							|| !TextUtils.isEmpty(it.getStringExtra("shoptypeId"))) {
						conditionsTextMap.put("shoptypeId", it.getStringExtra("shoptypeText"));
						conditionsIDMap.put("shoptypeId", it.getStringExtra("shoptypeId"));
					}
				} else if (fromWhere.equals("3")) {
					// The keyword goes only into conditionsIDMap, so it filters the search but has
					// no chip and cannot be removed from this screen.
					if (!TextUtils.isEmpty(it.getStringExtra("keyword"))) {
						conditionsIDMap.put("keyword", it.getStringExtra("keyword"));
					}
				}
			}
			// 展示拿到的数据
			showSelectedConditions();
		}
	}

	/**
	 * 显示ListView
	 */
	private void showListView() {
		// The header holding every filter control is inflated here and bound in headFindViewById
		// before the list gets its adapter. It is added as a non-selectable header, so list
		// positions start at 1 for the first shop.
		tmall_shop_list = (MyListView) findViewById(R.id.shop_result_list);
		listViewHead = LayoutInflater.from(this).inflate(R.layout.tmall_shop_search_terms, null);
		headFindViewById();
		// Added before setAdapter, the order older ListView versions require for header views.
		tmall_shop_list.addHeaderView(listViewHead, null, false);
		tmall_shop_list.setInterface(this);
		adapter = new MyResultListAdapter();
		tmall_shop_list.setAdapter(adapter);
		tmall_shop_list.setOnItemClickListener(this);
		tmall_shop_list.setScrollHeight(this);
	}

	/**
	 * 見listViewHead布局
	 */
	private void headFindViewById() {
		// 隐藏
		registration_type_line = listViewHead.findViewById(R.id.registration_type_line);
		shop_state_line = listViewHead.findViewById(R.id.shop_state_line);
		reputation_range_line = listViewHead.findViewById(R.id.reputation_range_line);
		// The layout is shared with other search screens; these rows and dividers are hidden
		// because this screen has no such filters.
		registration_type_line.setVisibility(View.GONE);
		shop_state_line.setVisibility(View.GONE);
		reputation_range_line.setVisibility(View.GONE);

		// 显示选中的条件
		selectedConditions = (FlowLayout) listViewHead.findViewById(R.id.tmall_selected_conditions);
		// 商城类型
		qijiandian = (TextView) listViewHead.findViewById(R.id.qijiandian);
		qijiandian.setOnClickListener(this);
		zhuanyingdian = (TextView) listViewHead.findViewById(R.id.zhuanyingdian);
		zhuanyingdian.setOnClickListener(this);
		zhuanmaidian = (TextView) listViewHead.findViewById(R.id.zhuanmaidian);
		zhuanmaidian.setOnClickListener(this);

		// 商标类型
		r_biao = (TextView) listViewHead.findViewById(R.id.r_biao);
		r_biao.setOnClickListener(this);
		tm_biao = (TextView) listViewHead.findViewById(R.id.tm_biao);
		tm_biao.setOnClickListener(this);

		// 天猫商城类型
		progressbar = (ProgressBar) listViewHead.findViewById(R.id.grid_progressBar);
		shopTypeGridView = (MyGridView) listViewHead.findViewById(R.id.shopTypeGridView);
		// Starts the asynchronous type load while the grid is still empty. The handler fills in
		// the adapter later and hides the progress bar.
		getShopTypeData();
		shopTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The label goes to the chip map and the numeric ID as a string to the query map,
				// under the same "shoptypeId" key, so removing the chip clears both.
				conditionsTextMap.put("shoptypeId", typeList.get(position).getName());
				conditionsIDMap.put("shoptypeId", typeList.get(position).getId() + "");
				showSelectedConditions();
			}
		});
		text_pack_up = (TextView) listViewHead.findViewById(R.id.text_pack_up);
		text_pack_up.setOnClickListener(this);

		// 其他条件
		text_other = (RelativeLayout) listViewHead.findViewById(R.id.text_other);
		other_ondition = (LinearLayout) listViewHead.findViewById(R.id.other_ondition);
		text_other.setOnClickListener(this);

		// 价格
		text_ten_below = (TextView) listViewHead.findViewById(R.id.text_ten_below);
		text_ten_below.setOnClickListener(this);
		text_ten_twenty = (TextView) listViewHead.findViewById(R.id.text_ten_twenty);
		text_ten_twenty.setOnClickListener(this);
		text_twenty_fifty = (TextView) listViewHead.findViewById(R.id.text_twenty_fifty);
		text_twenty_fifty.setOnClickListener(this);
		text_five_below = (TextView) listViewHead.findViewById(R.id.text_five_below);
		text_five_below.setOnClickListener(this);
		edit_start_price = (EditText) listViewHead.findViewById(R.id.edit_start_price);
		edit_end_price = (EditText) listViewHead.findViewById(R.id.edit_end_price);
		text_ok = (TextView) listViewHead.findViewById(R.id.text_ok);
		text_ok.setOnClickListener(this);

		// 隐藏掉经营方式 、、、
		LinearLayout shop_state = (LinearLayout) listViewHead.findViewById(R.id.shop_state);
		// The header's business-mode and reputation sections are removed from layout for this
		// screen.
		shop_state.setVisibility(View.GONE);
		LinearLayout reputation_range = (LinearLayout) listViewHead.findViewById(R.id.reputation_range);
		reputation_range.setVisibility(View.GONE);

		text_area_rang = (RelativeLayout) listViewHead.findViewById(R.id.layout_area_rang);
		text_area_rang.setOnClickListener(this);
		text_points = (RelativeLayout) listViewHead.findViewById(R.id.layout_points);
		text_points.setOnClickListener(this);
		text_taxpayer = (RelativeLayout) listViewHead.findViewById(R.id.layout_taxpayer);
		text_taxpayer.setOnClickListener(this);
		text_take_goods = (RelativeLayout) listViewHead.findViewById(R.id.layout_take_goods);
		text_take_goods.setOnClickListener(this);
		text_trademark = (RelativeLayout) listViewHead.findViewById(R.id.layout_trademark);
		text_trademark.setOnClickListener(this);
		text_trademark_transfer = (RelativeLayout) listViewHead.findViewById(R.id.layout_trademark_transfer);
		text_trademark_transfer.setOnClickListener(this);
		text_team_assignment = (RelativeLayout) listViewHead.findViewById(R.id.layout_team_assignment);
		text_team_assignment.setOnClickListener(this);

		result_area_rang = (TextView) listViewHead.findViewById(R.id.result_area_rang);
		result_points = (TextView) listViewHead.findViewById(R.id.result_points);
		result_taxpayer = (TextView) listViewHead.findViewById(R.id.result_taxpayer);
		result_take_goods = (TextView) listViewHead.findViewById(R.id.result_take_goods);
		result_trademark = (TextView) listViewHead.findViewById(R.id.result_trademark);
		result_trademark_transfer = (TextView) listViewHead.findViewById(R.id.result_trademark_transfer);
		result_team_assignment = (TextView) listViewHead.findViewById(R.id.result_team_assignment);

		text_area_rang_line = listViewHead.findViewById(R.id.text_area_rang_line);
		text_points_line = listViewHead.findViewById(R.id.text_points_line);
		text_taxpayer_line = listViewHead.findViewById(R.id.text_taxpayer_line);
		text_take_goods_line = listViewHead.findViewById(R.id.text_take_goods_line);
		text_trademark_line = listViewHead.findViewById(R.id.text_trademark_line);
		text_trademark_transfer_line = listViewHead.findViewById(R.id.text_trademark_transfer_line);

		// The dividers between the seven "other" rows are shown explicitly because the shared
		// layout may hide them.
		text_area_rang_line.setVisibility(View.VISIBLE);
		text_points_line.setVisibility(View.VISIBLE);
		text_taxpayer_line.setVisibility(View.VISIBLE);
		text_take_goods_line.setVisibility(View.VISIBLE);
		text_trademark_line.setVisibility(View.VISIBLE);
		text_trademark_transfer_line.setVisibility(View.VISIBLE);

		// 综合排序、信誉评级、出售价格、上架时间
		comprehensive_sorting = (TextView) listViewHead.findViewById(R.id.comprehensive_sorting);
		comprehensive_sorting.setOnClickListener(this);
		text_credit_rating = (TextView) listViewHead.findViewById(R.id.text_credit_rating);
		linear_credit_rating = (LinearLayout) listViewHead.findViewById(R.id.linear_credit_rating);
		img_credit_rating_arrow = (ImageView) listViewHead.findViewById(R.id.img_credit_rating_arrow);
		linear_credit_rating.setOnClickListener(this);
		text_selling_price = (TextView) listViewHead.findViewById(R.id.text_selling_price);
		linear_selling_price = (LinearLayout) listViewHead.findViewById(R.id.linear_selling_price);
		img_selling_price_arrow = (ImageView) listViewHead.findViewById(R.id.img_selling_price_arrow);
		linear_selling_price.setOnClickListener(this);
		text_shelves_time = (TextView) listViewHead.findViewById(R.id.text_shelves_time);
		linear_shelves_time = (LinearLayout) listViewHead.findViewById(R.id.linear_shelves_time);
		img_shelves_time_arrow = (ImageView) listViewHead.findViewById(R.id.img_shelves_time_arrow);
		linear_shelves_time.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {// 下拉刷新
		// A pull-down always restarts at page 1. isLoad stays false, so the handler replaces the
		// list instead of appending.
		swipeRefreshLayout.setRefreshing(true);
		pageNumber = 1;
		searchForCondition(conditionsIDMap, pageNumber);
	}

	@Override
	public void onLoad() {// 上拉加载更多
		// Setting isLoad before the request is what makes the handler append the returned rows to
		// mTmallList.
		isLoad = true;
		// The page is advanced before the request; endLoad steps it back when the request fails or
		// there is no network.
		pageNumber++;
		searchForCondition(conditionsIDMap, pageNumber);
	}

	/**
	 * A next page that fails (a server refusal or no network) ends the footer and steps the page
	 * back, so the next fresh search replaces the list and the next load-more asks for it again.
	 */
	private void endLoad() {
		// Only acts during a load-more, so calling it after a fresh-search failure leaves
		// pageNumber alone.
		if (isLoad) {
			isLoad = false;
			pageNumber--;
			tmall_shop_list.loadComplete();
		}
	}

	@Override
	public void onClick(View v) {
		// Most cases write a condition into both maps and then call showSelectedConditions. The
		// sort cases instead change only "ssort" and search directly, so sorting adds no chip.
		switch (v.getId()) {
			case R.id.back_image:
				AppManager.getInstance().finishActivity(this);
				break;
			case R.id.right_img:// 搜索界面
				Intent intent2 = new Intent(this, SearchActivity.class);
				startActivity(intent2);
				break;
			case R.id.reload:// 网络异常
				// Retries from page 1 with the current conditions; when the network is back,
				// searchForCondition shows the list again.
				pageNumber = 1;
				searchForCondition(conditionsIDMap, pageNumber);
				break;
			case R.id.text_ok:// 价格确定
				startPriceRange = edit_start_price.getText().toString();
				endPriceRange = edit_end_price.getText().toString();
				// At least one bound is required. Example labels: start "5" and end "8" give
				// "5-8万"; only end "8" gives "0-8万"; equal bounds "5" and "5" give "5万".
				if (TextUtils.isEmpty(startPriceRange) && TextUtils.isEmpty(endPriceRange)) {
					toast("价格区间不能为空！");
				} else {
					closeKeyboard();
					if (TextUtils.isEmpty(startPriceRange)) {
						conditionsTextMap.put("maxPrice", 0 + "-" + endPriceRange + "万");
					} else if (TextUtils.isEmpty(endPriceRange)) {
						conditionsTextMap.put("maxPrice", startPriceRange + "万以上");
					} else if (startPriceRange.equals(endPriceRange)) {
						conditionsTextMap.put("maxPrice", startPriceRange + "万");
					} else {
						conditionsTextMap.put("maxPrice", startPriceRange + "-" + endPriceRange + "万");
					}
					// Both raw strings are stored even when one is empty, so an open bound reaches
					// the query as "" rather than null.
					conditionsIDMap.put("minPrice", startPriceRange);
					conditionsIDMap.put("maxPrice", endPriceRange);
					// 展示选中的条件
					showSelectedConditions();
				}
				break;
			case R.id.search_result_up:// 返回顶部
				tmall_shop_list.setSelection(0);
				search_result_up.setVisibility(View.GONE);
				break;
			case R.id.text_pack_up:// 收起/更多
				// Flips isPackup and the label together. The toggle only becomes visible once the
				// handler has created gridViewAdapter, which this case calls into.
				if (isPackup) {
					isPackup = false;
					gridViewAdapter.setIsPackup(isPackup);
					text_pack_up.setText("更多>>");
				} else {
					isPackup = true;
					gridViewAdapter.setIsPackup(isPackup);
					text_pack_up.setText("收起<<");
				}
				break;
			case R.id.text_ten_below:// 10万以下
				// The preset buttons use their own text as the chip label; an open bound is stored
				// as "" in the query map.
				conditionsTextMap.put("maxPrice", text_ten_below.getText().toString());
				conditionsIDMap.put("maxPrice", "10");
				conditionsIDMap.put("minPrice", "");
				// 展示选中的条件
				showSelectedConditions();
				break;
			case R.id.text_ten_twenty:// 10-20万
				startPriceRange = "10";
				endPriceRange = "20";
				conditionsTextMap.put("maxPrice", text_ten_twenty.getText().toString());
				conditionsIDMap.put("minPrice", startPriceRange);
				conditionsIDMap.put("maxPrice", endPriceRange);
				// 展示选中的条件
				showSelectedConditions();
				break;
			case R.id.text_twenty_fifty:// 20-50万
				startPriceRange = "20";
				endPriceRange = "50";
				conditionsTextMap.put("maxPrice", text_twenty_fifty.getText().toString());
				conditionsIDMap.put("minPrice", startPriceRange);
				conditionsIDMap.put("maxPrice", endPriceRange);
				// 展示选中的条件
				showSelectedConditions();
				break;
			case R.id.text_five_below:// 50以上
				conditionsTextMap.put("maxPrice", text_five_below.getText().toString());
				conditionsIDMap.put("minPrice", "50");
				conditionsIDMap.put("maxPrice", "");
				// 展示选中的条件
				showSelectedConditions();
				break;
			case R.id.text_other:// 其他
				// Collapses or expands the "other" filters panel. The rows are made visible before
				// the panel is shown, and the animation plays on show and on hide.
				if (other_ondition.getVisibility() == View.VISIBLE) {
					other_ondition.startAnimation(mHideAnim);
					other_ondition.setVisibility(View.GONE);
				} else {
					text_area_rang.setVisibility(View.VISIBLE);
					text_points.setVisibility(View.VISIBLE);
					text_taxpayer.setVisibility(View.VISIBLE);
					text_take_goods.setVisibility(View.VISIBLE);
					text_trademark.setVisibility(View.VISIBLE);
					text_trademark_transfer.setVisibility(View.VISIBLE);
					text_team_assignment.setVisibility(View.VISIBLE);
					other_ondition.setVisibility(View.VISIBLE);
					other_ondition.startAnimation(mShowAnim);
				}
				break;
			case R.id.layout_area_rang:// 地区范围
				// Looks up the stored choice so the wheel opens on it; getIndex returns -1 when
				// the text is not in the array.
				int area_index = getIndex(area_info, AREA);
				showGradeRange(area_index, "地区范围", AREA);
				break;
			case R.id.layout_points:// 扣分情况
				int points_index = getIndex(points_info, POINTS);
				showGradeRange(points_index, "扣分情况", POINTS);
				break;
			case R.id.layout_taxpayer:// 纳税人资质
				int taxpayer_index = getIndex(taxpayer_info, TAXPAYERT);
				showGradeRange(taxpayer_index, "纳税人资质", TAXPAYERT);
				break;
			case R.id.layout_take_goods:// 带货
				int goods_index = getIndex(goods_info, GOODS);
				showGradeRange(goods_index, "是否带货", GOODS);
				break;
			case R.id.layout_trademark:// 商标分类
				// The category comes back through onActivityResult rather than from a wheel.
				Intent intent = new Intent(this, BrandTypeActivity.class);
				startActivityForResult(intent, brandtypeCode);
				break;
			case R.id.layout_trademark_transfer:// 商标过户
				int transfer_index = getIndex(transfer_info, TRANSFER);
				showGradeRange(transfer_index, "商标过户", TRANSFER);
				break;
			case R.id.layout_team_assignment:// 团队转让
				int team_index = getIndex(team_info, TEAM);
				showGradeRange(team_index, "团队转让", TEAM);
				break;
			case R.id.qijiandian:// 旗舰店
				// The button text becomes the chip label, and malltp IDs "1" to "3" match those
				// used when seeding from the Intent.
				shangchengType = qijiandian.getText().toString();
				conditionsTextMap.put("malltp", shangchengType);
				conditionsIDMap.put("malltp", "1");
				showSelectedConditions();
				break;
			case R.id.zhuanyingdian:// 专营店
				shangchengType = zhuanyingdian.getText().toString();
				conditionsTextMap.put("malltp", shangchengType);
				conditionsIDMap.put("malltp", "2");
				showSelectedConditions();
				break;
			case R.id.zhuanmaidian:// 专卖店
				shangchengType = zhuanmaidian.getText().toString();
				conditionsTextMap.put("malltp", shangchengType);
				conditionsIDMap.put("malltp", "3");
				showSelectedConditions();
				break;
			case R.id.r_biao:// 注册标（R标）
				shangbiaoType = r_biao.getText().toString();
				conditionsTextMap.put("brandtp", shangbiaoType);
				conditionsIDMap.put("brandtp", "1");
				showSelectedConditions();
				break;
			case R.id.tm_biao:// 申请标（TM标）
				shangbiaoType = tm_biao.getText().toString();
				conditionsTextMap.put("brandtp", shangbiaoType);
				conditionsIDMap.put("brandtp", "2");
				showSelectedConditions();
				break;

			case R.id.comprehensive_sorting:// 综合排序
				// Removing "ssort" returns the query to its unsorted default. The page resets to 1
				// so the new order replaces the list.
				resetSortTextColor();
				comprehensive_sorting.setTextColor(blueColor);
				proDialog = ProgressDialog.show(this, "", "正在加载…");
				pageNumber = 1;
				conditionsIDMap.remove("ssort");
				searchForCondition(conditionsIDMap, pageNumber);

				break;
			case R.id.linear_credit_rating:// 信誉评级
				resetSortTextColor();
				text_credit_rating.setTextColor(blueColor);
				proDialog = ProgressDialog.show(this, "", "正在加载…");
				// Example: first tap sends ssort "1d" and sets the flag to 1; the second sends
				// "1u" and sets it back to 0. The price and time cases follow the same pattern
				// with "2" and "3".
				if (rating_flag == 0) {
					img_credit_rating_arrow.startAnimation(mAnimationToUpward);
					conditionsIDMap.put("ssort", "1d");
					rating_flag = 1;
				} else if (rating_flag == 1) {
					img_credit_rating_arrow.startAnimation(mAnimationToDown);
					conditionsIDMap.put("ssort", "1u");
					rating_flag = 0;
				}
				pageNumber = 1;
				searchForCondition(conditionsIDMap, pageNumber);
				break;
			case R.id.linear_selling_price:// 出售价格
				resetSortTextColor();
				text_selling_price.setTextColor(blueColor);
				proDialog = ProgressDialog.show(this, "", "正在加载…");
				if (price_flag == 0) {
					img_selling_price_arrow.startAnimation(mAnimationToUpward);
					conditionsIDMap.put("ssort", "2d");
					price_flag = 1;
				} else if (price_flag == 1) {
					img_selling_price_arrow.startAnimation(mAnimationToDown);
					conditionsIDMap.put("ssort", "2u");
					price_flag = 0;
				}
				pageNumber = 1;
				searchForCondition(conditionsIDMap, pageNumber);
				break;
			case R.id.linear_shelves_time:// 上架时间
				resetSortTextColor();
				text_shelves_time.setTextColor(blueColor);
				proDialog = ProgressDialog.show(this, "", "正在加载…");
				if (time_flag == 0) {
					img_shelves_time_arrow.startAnimation(mAnimationToUpward);
					conditionsIDMap.put("ssort", "3d");
					time_flag = 1;
				} else if (time_flag == 1) {
					img_shelves_time_arrow.startAnimation(mAnimationToDown);
					conditionsIDMap.put("ssort", "3u");
					time_flag = 0;
				}
				pageNumber = 1;
				searchForCondition(conditionsIDMap, pageNumber);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to the brand request is handled; other replies leave the
		// conditions unchanged.
		if (requestCode == brandtypeCode && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("brandtype");
			// The label drops the first two characters of the returned string, while snbType keeps
			// the whole string.
			result_trademark.setText(result.substring(2, result.length()));
			conditionsIDMap.put("snbType", result);
			showSelectedConditions();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent(this, TmallShopDetailsActivity.class);
		// Subtracts 1 because the filter header occupies list position 0, so position 1 is
		// mTmallList index 0.
		it.putExtra("sid", mTmallList.get(position - 1).getSid());
		startActivity(it);
	}

	/**
	 * 按条件搜索店铺
	 */
	private void searchForCondition(HashMap<String, String> conditionsMaps, int pageNumber) {

		// The pageNumber parameter shadows the field. Without a network it clears every loading
		// indicator, lets endLoad undo a pending load-more, and swaps the list for the no-network
		// view, whose reload button calls back here.
		if (!AppUtil.isNetworkConnected()) {
			if (proDialog != null) {
				proDialog.dismiss();
			}
			swipeRefreshLayout.setRefreshing(false);
			tmall_shop_list.loadComplete();
			endLoad();
			// The list and refresh layout are hidden together and shown together again in the else
			// branch, so only one of them and the no-network view is ever visible.
			tmall_shop_list.setVisibility(View.GONE);
			swipeRefreshLayout.setVisibility(View.GONE);
			mNoNetWork.setVisibility(View.VISIBLE);
		} else {
			tmall_shop_list.setVisibility(View.VISIBLE);
			swipeRefreshLayout.setVisibility(View.VISIBLE);
			mNoNetWork.setVisibility(View.GONE);
			// Requests run on a worker thread and report back through the handler with what
			// AppConfig.SEARCH_SHOP_FOR_CONDITION; 15 is the page size.
			ThreadUtil.execute(
					new SearchTmallShopForConditionRunnable(handler, conditionsMaps, 15, pageNumber));
		}

	}

	/**
	 * 得到商城类型数据
	 */
	private void getShopTypeData() {
		// Without a network the type grid stays empty, and nothing here retries the request later.
		if (!AppUtil.isNetworkConnected()) {
			progressbar.setVisibility(View.GONE);
		} else {
			ThreadUtil.execute(new GetShopTypeRunnable(handler, AppConfig.GET_TMALL_SHOP_TYPE));
		}
	}

	/**
	 * 展示选中的条件
	 */
	private void showSelectedConditions() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		// Chips are rebuilt from scratch on every call, so a key rewritten in conditionsTextMap
		// shows one updated chip and never a duplicate.
		selectedConditions.removeAllViews();
		// HashMap iteration order is unspecified, so chip order need not match the order in which
		// filters were picked.
		for (final String key : conditionsTextMap.keySet()) {
			final String value = conditionsTextMap.get(key);
			final TextView text = (TextView) mInflater.inflate(R.layout.text_selected_condition, selectedConditions,
					false);
			text.setText(value);
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The price chip stands for both bounds, so removing it must also drop
					// minPrice; other keys exist under a single name.
					if (key.equals("maxPrice")) {
						conditionsIDMap.remove("minPrice");
					}
					conditionsTextMap.remove(key);
					conditionsIDMap.remove(key);
					selectedConditions.removeView(text);
					// Tapping a chip searches again without rebuilding the other chips; only the
					// tapped view is removed.
					updateData();
				}
			});
			selectedConditions.addView(text);
		}
		// Every rebuild ends in a fresh page-1 search, so each filter change shows a progress
		// dialog and reloads the list.
		updateData();
	}

	/**
	 * 使选中的条件更新
	 */
	private void updateData() {
		// Assigns the shared proDialog field, which the handler and the no-network path dismiss
		// when the request ends.
		proDialog = ProgressDialog.show(this, "", "正在加载…");
		pageNumber = 1;
		searchForCondition(conditionsIDMap, pageNumber);
	}

	/**
	 * 弹出的滑动选项
	 */
	private void showGradeRange(int index, final String name, final String[] items) {

		// Opens a wheel dialog for one "other" filter. The name argument picks both the info field
		// and the query key, so it must match one of the titles compared below.
		View view = LayoutInflater.from(this).inflate(R.layout.choice_grade_wheel_view, null);
		WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view_wv);
		// With an offset of 2, the listener's selectedIndex is shifted by 2. Subtracting 2 in
		// onSelected puts selectID on the same array-index scale as the initial index + "".
		wheelView.setOffset(2);
		wheelView.setSeletion(index);
		// Seeded from the preselected item so that confirming without scrolling stores the current
		// choice.
		selectText = items[index];
		selectID = index + "";
		wheelView.setItems(Arrays.asList(items));
		wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				// Records the scrolled item as soon as it changes, so the next open of this wheel
				// starts there.
				if (name.equals("地区范围")) {
					area_info = item;
				} else if (name.equals("扣分情况")) {
					points_info = item;
				} else if (name.equals("纳税人资质")) {
					taxpayer_info = item;
				} else if (name.equals("是否带货")) {
					goods_info = item;
				} else if (name.equals("商标过户")) {
					transfer_info = item;
				} else if (name.equals("团队转让")) {
					team_info = item;
				}
				selectText = item;
				selectID = ((selectedIndex - 2) + "");
			}
		});
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(name);
		dialog.setView(view);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The query value depends on the filter. Area sends the item text, while the
				// others send selectID or a remapped number; index 0 always sends null.
				if (name.equals("地区范围")) {
					if (selectID.equals("0")) {
						conditionsIDMap.put("sarea", null);
					} else {
						conditionsIDMap.put("sarea", selectText);
					}
					result_area_rang.setText(selectText);
				} else if (name.equals("扣分情况")) {
					result_points.setText(selectText);
					// Example: index 1 sends "0"; index 3 sends 3 - 1 = "2"; index 4 sends "3".
					if (selectID.equals("0")) {
						conditionsIDMap.put("koufen", null);
					} else if (selectID.equals("1")) {
						conditionsIDMap.put("koufen", "0");
					} else {
						conditionsIDMap.put("koufen", Integer.parseInt(selectID) - 1 + "");
					}
				} else if (name.equals("纳税人资质")) {
					result_taxpayer.setText(selectText);
					if (selectID.equals("0")) {
						conditionsIDMap.put("nzzType", null);
					} else {
						conditionsIDMap.put("nzzType", selectID);
					}
				} else if (name.equals("是否带货")) {
					result_take_goods.setText(selectText);
					if (selectID.equals("0")) {
						conditionsIDMap.put("shoptag", null);
					} else {
						conditionsIDMap.put("shoptag", selectID);
					}
				} else if (name.equals("商标过户")) {
					result_trademark_transfer.setText(selectText);
					if (selectID.equals("0")) {
						conditionsIDMap.put("snbguohu", null);
					} else {
						conditionsIDMap.put("snbguohu", selectID);
					}
				} else if (name.equals("团队转让")) {
					result_team_assignment.setText(selectText);
					// Index 2 is sent as "0" and index 1 as "1", so the second and third entries
					// map to 1 and 0.
					if (selectID.equals("0")) {
						conditionsIDMap.put("isteam", null);
					} else if (selectID.equals("2")) {
						conditionsIDMap.put("isteam", "0");
					} else {
						conditionsIDMap.put("isteam", selectID);
					}
				}
				// These filters never enter conditionsTextMap, so this only redraws the existing
				// chips and triggers the page-1 search.
				showSelectedConditions();
			}
		});
		dialog.create().show();
	}

	// 得到当前的选中项在数组中的位置
	private int getIndex(String text, String[] items) {
		// Linear search by equals; returns the first matching index, or -1 when the text is
		// absent.
		int i = 0;
		for (i = 0; i < items.length; i++) {
			if (text.equals(items[i])) {
				return i;
			}
		}
		return -1;
	}

	/*
	 * 滑动高度距离回调
	 * 
	 * @see com.belsarel.view.MyListView.ScrollHeight#distance(int)
	 */
	@Override
	public void distance(int scrollheight) {
		// Compares the list's reported scroll distance with the screen height in pixels. On a
		// 1920-pixel screen, a distance of 2000 shows the back-to-top button, and 1900 hides it.
		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		if (scrollheight > outMetrics.heightPixels) {
			search_result_up.setVisibility(View.VISIBLE);
		} else {
			search_result_up.setVisibility(View.GONE);
		}
	}

	/**
	 * Renders mTmallList rows under the filter header. Adapter positions here do not count the
	 * header, unlike the row-click callback.
	 */
	private class MyResultListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as empty.
			return mTmallList == null ? 0 : mTmallList.size();
		}

		@Override
		public ShopBean getItem(int position) {
			return mTmallList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ResultViewHolder holder = null;
			// Rows are inflated once and their views are cached in a ResultViewHolder tag, so
			// recycled rows skip findViewById.
			if (convertView == null) {
				holder = new ResultViewHolder();
				convertView = LayoutInflater.from(TmallSearchResultActivity.this) //
						.inflate(R.layout.tmall_search_result_list_item, null);
				holder.tv_shop_price = (TextView) convertView.findViewById(R.id.tv_shop_price); // 出售价格
				holder.tv_shop_title = (TextView) convertView.findViewById(R.id.tv_shop_title); // 店铺主要内容
				holder.tv_industry = (TextView) convertView.findViewById(R.id.tv_industry); // 行业
																							// （类目）
				holder.tv_shop_type = (TextView) convertView.findViewById(R.id.tv_shop_type); // 商城类型
				holder.tv_leimu = (TextView) convertView.findViewById(R.id.tv_leimu); // 经营范围
																						// 类目
				convertView.setTag(holder);
			} else {
				holder = (ResultViewHolder) convertView.getTag();
			}
			holder.tv_shop_price.setText(getItem(position).getSpPrice());
			holder.tv_shop_title.setText(getItem(position).getSpTitle());
			holder.tv_industry.setText(getItem(position).getShoptypeId());
			holder.tv_shop_type.setText(getItem(position).getMalltp() + "");
			// Commas in the category string become line breaks, so "a,b" shows on two lines.
			String str = getItem(position).getLeimu();
			if (!TextUtils.isEmpty(str)) {
				str = str.replace(",", "\n");
				holder.tv_leimu.setText(str);
			}
			return convertView;
		}
	}

	/**
	 * Caches the five text views of one row, stored as the row view's tag.
	 */
	private class ResultViewHolder {
		private TextView tv_shop_price = null; // 出售价格
		private TextView tv_shop_title = null; // 店铺主要内容
		private TextView tv_industry = null; // 行业 （类目）
		private TextView tv_shop_type = null; // 商城类型
		private TextView tv_leimu = null; // 经营范围 类目
	}

	/**
	 * Receives every worker result on the UI thread. msg.what picks the request type, arg1 carries
	 * the HTTP status and obj the LPResultBean.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Results that arrive after the activity is marked destroyed are dropped, so no views
			// are touched.
			if (TmallSearchResultActivity.this.isDestory) {
				return;
			}
			LPResultBean result = (LPResultBean) msg.obj;
			switch (msg.what) {
				case AppConfig.SEARCH_SHOP_FOR_CONDITION:
					// arg1 HTTP_REQUEST_OK marks a successful request; any other value shows the server
					// message instead.
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						String json = result.getResult();
						try {
							JSONObject obj = new JSONObject(json);
							int total = obj.getInt("total");
							// An empty load-more tells the user there is no more data, and an
							// empty fresh search clears the list.
							if (total == 0) {
								// isLoad tells page appends apart from fresh searches. A fresh
								// search with no results empties the list, so a later load-more
								// can append to it.
								if (isLoad) {
									isLoad = false;
									toast("没有更多数据了！");
									tmall_shop_list.loadComplete();
								} else {
									mTmallList = new ArrayList<ShopBean>();
								}
							} else {
								// The "rows" array is turned back into a JSON string so JsonUtil
								// can map it onto ShopBean.
								JSONArray array = obj.getJSONArray("rows");
								List<ShopBean> newList = JsonUtil.Json2Lists(array.toString(), ShopBean.class);
								if (isLoad) {
									isLoad = false;
									mTmallList.addAll(newList);
									tmall_shop_list.loadComplete();
								} else {
									mTmallList = newList;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Runs even when parsing threw, redrawing whatever list is current.
						adapter.notifyDataSetChanged();
					} else {
						toast(result.getMessage());
						endLoad();
					}
					// The refresh spinner and progress dialog are cleared on both success and
					// failure.
					swipeRefreshLayout.setRefreshing(false);
					if (proDialog != null) {
						proDialog.dismiss();
					}
					break;
				case AppConfig.GET_TMALL_SHOP_TYPE:
					// A successful reply builds the grid adapter with the current isPackup state.
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						String json = result.getResult();
						typeList = JsonUtil.Json2Lists(json, ShopTypeBean.class);
						gridViewAdapter = new MyShopTypeGridViewAdapter(TmallSearchResultActivity.this, typeList,
								isPackup);
						shopTypeGridView.setAdapter(gridViewAdapter);
						// The pack-up toggle appears only after gridViewAdapter exists.
						text_pack_up.setVisibility(View.VISIBLE);
					} else {
						toast(result.getMessage());
					}
					progressbar.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
	};

	// 关闭软键盘
	private void closeKeyboard() {
		// Skips hiding the keyboard when the window has no decor view yet, since there would be no
		// token to pass.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	// 重置排序字体颜色
	private void resetSortTextColor() {
		// Paints all four sort labels black so that only the one set next is blue.
		comprehensive_sorting.setTextColor(blackColor);
		text_credit_rating.setTextColor(blackColor);
		text_selling_price.setTextColor(blackColor);
		text_shelves_time.setTextColor(blackColor);
	}
}
