/*
 * Lists the user's favourite shops ten per page, with pull to refresh and load more at the bottom.
 * A tap opens the shop's detail screen, and a long press asks for confirmation and then deletes
 * the favourite on the server. List and delete requests run through ThreadUtil and both reply to
 * one handler, which tells them apart by msg.what. list is handed to the adapter and pushed again
 * through setDataChange after every change. list_index carries the confirmed position from the
 * dialog to the delete reply.
 */
package com.belsarel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belsarel.adapter.MyCollectShopAdapter;
import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.bean.MyCollectBean;
import com.belsarel.runnable.MyCollectDeleteRunnable;
import com.belsarel.runnable.MyCollectSelectRunnable;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的收藏：分页列出收藏的网店，点击进入网店详情，长按删除
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, MyListView.ILoadListener, MyListView.ScrollHeight,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private SwipeRefreshLayout mycollect_swipeRefreshLayout = null;
	private MyListView collect_list = null;
	private MyCollectShopAdapter adapter = null;
	private List<MyCollectBean> list = new ArrayList<MyCollectBean>();
	private String mkey;
	/**
	 * Pre-incremented by onLoad and reset to 1 by onRefresh. After a refresh, two loads request
	 * pages 2 and 3.
	 */
	private int pageNum = 1; // 页数
	private boolean isLoad = false; // 是否为加载更多
	/**
	 * Written only when a delete is confirmed and read when its reply arrives, so it reflects the
	 * latest confirmed delete.
	 */
	private int list_index = -1; // 删除的位置

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (isDestory) return;
			LPResultBean bean = (LPResultBean) msg.obj;
			switch (msg.what) {
			case AppConfig.COLLECT_SHOP_SELECTWHAT:// 收藏列表
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					try {
						JSONObject object = new JSONObject(bean.getResult());
						// With total 0, a refresh clears the list and reports no favourites, while
						// a load more keeps the current rows and reports that nothing is left.
						if (object.getInt("total") == 0) {
							if (isLoad) {
								toast("没有更多数据了！");
							} else {
								list.clear();
								toast("您还没有收藏网店");
							}
						} else {
							List<MyCollectBean> rows = JsonUtil.Json2Lists(object.getJSONArray("rows").toString(), MyCollectBean.class);
							if (!isLoad) {
								// Clearing in place before adding makes a refresh replace the rows
								// and a load more append them.
								list.clear();
							}
							list.addAll(rows);
						}
						// Runs also when total is 0, so a cleared list is shown as empty.
						adapter.setDataChange(list);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					toast(bean.getMessage());
				}
				// loadComplete is needed only after a load more; a refresh ends with the swipe
				// indicator only.
				if (isLoad) {
					isLoad = false;
					collect_list.loadComplete();
				}
				mycollect_swipeRefreshLayout.setRefreshing(false);
				break;
			case AppConfig.COLLECT_SHOP_DELETE_WHAT:// 删除收藏
				// The server message is shown whatever the outcome, and the row is removed only
				// when the delete succeeded.
				toast(bean.getMessage());
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					list.remove(list_index);
					adapter.setDataChange(list);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		((TextView) $(R.id.title_text)).setText("我的收藏");
		$(R.id.back_image).setOnClickListener(this);
		mycollect_swipeRefreshLayout = $(R.id.mycollect_swipeRefreshLayout);
		mycollect_swipeRefreshLayout.setColorSchemeResources(R.color.deep_blue, R.color.middle_blue, R.color.light_blue);
		mycollect_swipeRefreshLayout.setOnRefreshListener(this);
		collect_list = $(R.id.collect_list);
		adapter = new MyCollectShopAdapter(this, list);
		collect_list.setAdapter(adapter);
		collect_list.setInterface(this);
		collect_list.setScrollHeight(this);
		collect_list.setOnItemClickListener(this);
		collect_list.setOnItemLongClickListener(this);
		// Read once at creation; every list and delete request from this screen uses this key.
		mkey = AppConfig.users.getMkey();
		onRefresh();
	}

	@Override
	public void onClick(View v) {
		// Only the back image is given this listener, so any click here finishes the screen.
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	public void onRefresh() {
		mycollect_swipeRefreshLayout.setRefreshing(true);
		pageNum = 1;
		ThreadUtil.execute(new MyCollectSelectRunnable(mkey, pageNum, 10, handler));
	}

	@Override
	public void onLoad() {
		isLoad = true;
		ThreadUtil.execute(new MyCollectSelectRunnable(mkey, ++pageNum, 10, handler));
	}

	@Override
	public void distance(int scrollheight) {
	}

	/** 按网店类型进入详情，sid 转成 long */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyCollectBean bean = adapter.getItem(position);
		Intent it = new Intent();
		// The first string value opens TmallShopDetailsActivity, the second opens
		// TaobaoShopDetailsActivity, and any other type opens OtherShopDetailsActivity.
		if (bean.getSpType().equals("天猫")) {
			it.setClass(this, TmallShopDetailsActivity.class);
		} else if (bean.getSpType().equals("淘宝店铺")) {
			it.setClass(this, TaobaoShopDetailsActivity.class);
		} else {
			it.setClass(this, OtherShopDetailsActivity.class);
		}
		// The bean keeps sid as a string, so it is parsed and sent as a long extra; a non-numeric
		// sid makes Long.parseLong throw here.
		it.putExtra("sid", Long.parseLong(bean.getSid()));
		startActivity(it);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		new AlertDialog.Builder(this).setTitle("删除收藏").setMessage("确定要删除吗？")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The position is stored only on confirm, so cancelling leaves list_index
						// and the list untouched.
						list_index = position;
						ThreadUtil.execute(new MyCollectDeleteRunnable(mkey, adapter.getItem(position).getId(), handler));
					}
				}).show();
		// Returning true consumes the long press, so the item click does not also open the detail
		// screen.
		return true;
	}
}
