/*
 * Shows other-platform shop search results, 15 per page, using conditions taken only from the
 * launching intent. initView fills conditionsIDMap from the fromWhere extra and starts the first
 * search. Refresh, load more and the reload button all go through searchForCondition. When offline
 * it swaps the list for a no-network view; otherwise it posts SearchOtherShopForConditionRunnable,
 * whose reply the handler merges into mOtherList. Scrolling past one screen height shows a
 * back-to-top button, and a tap opens OtherShopDetailsActivity with the shop's sid.
 */
package com.belsarel.activity;

import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.bean.ShopBean;
import com.belsarel.runnable.SearchOtherShopForConditionRunnable;
import com.belsarel.util.AppUtil;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 其他平台店铺搜索结果：条件只来自上一页（fromWhere "1"/"5" 不带条件，"2" 平台、类目或价格，"3" 关键字）
 */
public class OtherShopSearchResultActivity extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, MyListView.ILoadListener, AdapterView.OnItemClickListener,
		MyListView.ScrollHeight {

	private ImageView back_image = null;
	private TextView text_title = null;
	private ImageView right_img = null;
	/**
	 * The back-to-top button, shown and hidden by distance.
	 */
	private LinearLayout search_result_up = null;
	private SwipeRefreshLayout swipeRefreshLayout = null;
	private MyListView other_shop_list = null;
	private MyResultListAdapter adapter = null;
	/**
	 * Shown in place of the list while offline; its reload view retries page 1.
	 */
	private View mNoNetWork = null;
	private LinearLayout mReload = null;
	/**
	 * Shown once before the first search. Every later reply and every offline check calls dismiss
	 * on it again.
	 */
	private ProgressDialog proDialog = null;
	private List<ShopBean> mOtherList = new ArrayList<ShopBean>();
	/**
	 * Filled once in initView and sent unchanged with every page request; for any fromWhere other
	 * than "2" or "3" it stays empty.
	 */
	private HashMap<String, String> conditionsIDMap = new HashMap<String, String>();
	private int pageNumber = 1;
	/**
	 * Set by onLoad and cleared by the handler or the offline path, so a reply appends only while
	 * a load more is pending.
	 */
	private boolean isLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		initView();
	}

	private void initView() {
		back_image = $(R.id.back_image);
		back_image.setOnClickListener(this);
		text_title = $(R.id.title_text);
		text_title.setText("其他平台");
		right_img = $(R.id.right_img);
		right_img.setVisibility(View.VISIBLE);
		right_img.setOnClickListener(this);
		search_result_up = $(R.id.search_result_up);
		search_result_up.setOnClickListener(this);
		swipeRefreshLayout = $(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.deep_blue, R.color.middle_blue, R.color.light_blue);
		other_shop_list = $(R.id.shop_result_list);
		other_shop_list.setInterface(this);
		other_shop_list.setScrollHeight(this);
		other_shop_list.setOnItemClickListener(this);
		adapter = new MyResultListAdapter();
		other_shop_list.setAdapter(adapter);
		mNoNetWork = $(R.id.no_network);
		mReload = (LinearLayout) mNoNetWork.findViewById(R.id.reload);
		mReload.setOnClickListener(this);

		Intent it = getIntent();
		String fromWhere = it.getStringExtra("fromWhere");
		// For "2" all four keys are put even when an extra is missing, in which case
		// getStringExtra gives null. The title changes only if sptypeText is non-empty.
		if ("2".equals(fromWhere)) {
			if (!TextUtils.isEmpty(it.getStringExtra("sptypeText"))) {
				text_title.setText(it.getStringExtra("sptypeText"));
			}
			conditionsIDMap.put("sptype", it.getStringExtra("sptype"));
			conditionsIDMap.put("shoptypeId", it.getStringExtra("shoptypeId"));
			conditionsIDMap.put("minPrice", it.getStringExtra("minPrice"));
			conditionsIDMap.put("maxPrice", it.getStringExtra("maxPrice"));
		} else if ("3".equals(fromWhere)) {
			conditionsIDMap.put("keyword", it.getStringExtra("keyword"));
		}
		proDialog = ProgressDialog.show(this, "", "正在加载…");
		searchForCondition();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_image:
				AppManager.getInstance().finishActivity(this);
				break;
			case R.id.right_img:// 搜索界面
				startActivity(new Intent(this, SearchActivity.class));
				break;
			case R.id.reload:// 网络异常
				// isLoad is already false here, so the reply replaces the list with page 1.
				pageNumber = 1;
				searchForCondition();
				break;
			case R.id.search_result_up:// 返回顶部
				// Jumping to the top also hides the button until distance reports a scroll past
				// one screen again.
				other_shop_list.setSelection(0);
				search_result_up.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh() {// 下拉刷新
		swipeRefreshLayout.setRefreshing(true);
		pageNumber = 1;
		searchForCondition();
	}

	@Override
	public void onLoad() {// 上拉加载更多
		isLoad = true;
		// pageNumber advances before the request; if the device is offline, searchForCondition
		// undoes it.
		pageNumber++;
		searchForCondition();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent(this, OtherShopDetailsActivity.class);
		// getSid is boxed, so longValue unboxes it for the long extra.
		it.putExtra("sid", mOtherList.get(position).getSid().longValue());
		startActivity(it);
	}

	@Override
	public void distance(int scrollheight) {
		// On a 1920-pixel-high display, a reported scroll of 2000 shows the button and 1900 hides
		// it.
		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		search_result_up.setVisibility(scrollheight > outMetrics.heightPixels ? View.VISIBLE : View.GONE);
	}

	/**
	 * 按条件搜索店铺，每页15条
	 */
	private void searchForCondition() {
		// Offline, every loading indicator is stopped and the list is hidden behind the no-network
		// view, so nothing is requested.
		if (!AppUtil.isNetworkConnected()) {
			if (proDialog != null) {
				proDialog.dismiss();
			}
			swipeRefreshLayout.setRefreshing(false);
			other_shop_list.loadComplete();
			if (isLoad) { // 加载更多时无网络：下次刷新替换列表，下次加载仍取这一页
				isLoad = false;
				// For example, onLoad moves pageNumber from 2 to 3, and this sets it back to 2.
				pageNumber--;
			}
			swipeRefreshLayout.setVisibility(View.GONE);
			mNoNetWork.setVisibility(View.VISIBLE);
		} else {
			swipeRefreshLayout.setVisibility(View.VISIBLE);
			mNoNetWork.setVisibility(View.GONE);
			// Each request carries the same condition map with a page size of 15.
			ThreadUtil.execute(new SearchOtherShopForConditionRunnable(handler, conditionsIDMap, 15, pageNumber));
		}
	}

	private class MyResultListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mOtherList.size();
		}

		@Override
		public ShopBean getItem(int position) {
			return mOtherList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			if (convertView == null) {
				convertView = LayoutInflater.from(OtherShopSearchResultActivity.this)
						.inflate(R.layout.tmall_search_result_list_item, null);
				// The price background is set only when a row is first inflated; a recycled row
				// keeps it.
				convertView.findViewById(R.id.tv_shop_price).setBackgroundResource(R.mipmap.other_price_bg);
			}
			ShopBean shop = getItem(position);
			((TextView) convertView.findViewById(R.id.tv_shop_price)).setText(shop.getSpPrice());
			((TextView) convertView.findViewById(R.id.tv_shop_title)).setText(shop.getSpTitle());
			((TextView) convertView.findViewById(R.id.tv_industry)).setText(shop.getShoptypeId());
			((TextView) convertView.findViewById(R.id.tv_shop_type)).setText(shop.getSpType());
			String leimu = shop.getLeimu();
			((TextView) convertView.findViewById(R.id.tv_leimu)).setText(leimu == null ? "" : leimu.replace(",", "\n"));
			return convertView;
		}
	}

	/**
	 * Only SEARCH_OTHER_SHOP_FOR_CONDITION replies are handled, and none are handled once
	 * isDestory is set.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isDestory) {
				return;
			}
			LPResultBean result = (LPResultBean) msg.obj;
			if (msg.what == AppConfig.SEARCH_OTHER_SHOP_FOR_CONDITION) {
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					try {
						JSONObject obj = new JSONObject(result.getResult());
						List<ShopBean> newList = new ArrayList<ShopBean>();
						// With total 0, newList stays empty: a refresh then clears the list to
						// empty, and a load more keeps the rows and toasts.
						if (obj.getInt("total") == 0) {
							if (isLoad) {
								toast("没有更多数据了！");
							}
						} else {
							JSONArray array = obj.getJSONArray("rows");
							newList = JsonUtil.Json2Lists(array.toString(), ShopBean.class);
						}
						// 加载更多时追加，否则替换
						if (!isLoad) {
							mOtherList.clear();
						}
						mOtherList.addAll(newList);
					} catch (Exception e) {
						e.printStackTrace();
					}
					adapter.notifyDataSetChanged();
				} else {
					toast(result.getMessage());
				}
				// The load-more footer is released only when a load was pending; the refresh
				// indicator and dialog are cleared on every reply.
				if (isLoad) {
					isLoad = false;
					other_shop_list.loadComplete();
				}
				swipeRefreshLayout.setRefreshing(false);
				if (proDialog != null) {
					proDialog.dismiss();
				}
			}
		}
	};
}
