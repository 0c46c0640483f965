/*
 * Base screen for paged feedback lists (suggestions, complaints, ratings) that pull to refresh and
 * load more at the bottom. A subclass supplies three hooks: getData starts a request that replies
 * to the given handler, parse turns the "rows" JSON into items, and setItem fills one row.
 * onCreate builds the views and calls onRefresh; onRefresh and onLoad go through load, and the
 * handler merges each reply into mList, which the inner adapter reads directly. isLoad tells the
 * handler whether a reply replaces the list or appends to it.
 */
package com.belsarel.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.util.AppUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的建议、我的投诉、我的评价共用的列表：每页10条，回复为{total,rows}，total为0表示没有数据
 */
public abstract class FeedbackListActivity<T> extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, MyListView.ILoadListener, MyListView.ScrollHeight {

	/**
	 * Protected so a subclass can set the title after super.onCreate has inflated the layout.
	 */
	protected TextView title_text = null;			//标题
	private ImageView back_image = null;			//返回键
	/**
	 * Hidden by default; a subclass may show it and handle its click by overriding onClick.
	 */
	protected Button feedback_write = null;			//写建议的按钮（默认隐藏）
	private SwipeRefreshLayout feedback_refresh = null;	//刷新控件
	private MyListView feedback_list = null;		//列表
	private View noContentView = null;				//没有数据显示视图
	private MyBaseAdapter adapter = null;
	/**
	 * Read through the field by the adapter, so reassigning it in the handler takes effect on the
	 * next notifyDataSetChanged.
	 */
	private List<T> mList = new ArrayList<T>();
	/**
	 * Set by onLoad and cleared by the handler when the reply arrives.
	 */
	private boolean isLoad = false;					//区分刷新和加载更多
	/**
	 * Reset to 1 on refresh and pre-incremented on load. After a refresh, two loads request pages
	 * 2 and 3.
	 */
	private int pageNum = 1;						//页码数

	/** 用handler启动本页的runnable，每页10条 */
	protected abstract void getData(Handler handler, String mkey, int pageNumber);

	/** rows转成列表 */
	protected abstract List<T> parse(String rows) throws JSONException;

	/** 填写一行：内容、时间、回复 */
	protected abstract void setItem(T item, TextView content, TextView time, TextView reply);

	/**
	 * isLoad is copied into more and then cleared, so the reply is handled as the kind of request
	 * that produced it. loadComplete and the refresh indicator are reset on success, failure or
	 * parse error alike.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!isDestory) {
				LPResultBean bean = (LPResultBean) msg.obj;
				boolean more = isLoad;
				isLoad = false;
				feedback_list.loadComplete();
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					try {
						JSONObject object = new JSONObject(bean.getResult());
						// With total 0, a refresh empties the list and shows the no-content view,
						// while a load more only toasts and keeps the rows already shown.
						if (object.getInt("total") == 0) {
							if (more) {
								toast("没有更多数据了！");
							} else {
								mList = new ArrayList<T>();
								noContentView.setVisibility(View.VISIBLE);
							}
						} else {
							// A non-empty reply appends when loading more and replaces the list on
							// refresh; either way the no-content view is hidden.
							List<T> list = parse(object.getJSONArray("rows").toString());
							if (more) {
								mList.addAll(list);
							} else {
								mList = list;
							}
							noContentView.setVisibility(View.GONE);
						}
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					toast(bean.getMessage());
				}
				feedback_refresh.setRefreshing(false);
			}
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.feedback_list_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		title_text = (TextView) findViewById(R.id.title_text);
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		feedback_write = (Button) findViewById(R.id.feedback_write);
		feedback_write.setOnClickListener(this);
		noContentView = findViewById(R.id.feedback_no_content);
		feedback_refresh = (SwipeRefreshLayout) findViewById(R.id.feedback_refresh);
		feedback_refresh.setOnRefreshListener(this);
		feedback_refresh.setColorSchemeResources(R.color.deep_blue, R.color.middle_blue, R.color.light_blue);
		feedback_list = (MyListView) findViewById(R.id.feedback_list);
		adapter = new MyBaseAdapter(this);
		feedback_list.setAdapter(adapter);
		feedback_list.setInterface(this);
		feedback_list.setScrollHeight(this);
		// The first page loads as soon as the screen is built.
		onRefresh();
	}

	/**
	 * When offline it toasts and stops the refresh indicator without calling getData; otherwise
	 * the subclass request runs with the current user's mkey.
	 */
	private void load(int pageNumber) {
		if (!AppUtil.isNetworkConnected()) {
			toast("请检查您的网络设置！");
			feedback_refresh.setRefreshing(false);
		} else {
			getData(handler, AppConfig.users.getMkey(), pageNumber);
		}
	}

	@Override
	public void onRefresh() {
		feedback_refresh.setRefreshing(true);
		pageNum = 1;
		load(pageNum);
	}

	@Override
	public void onLoad() {
		isLoad = true;
		load(++pageNum);
	}

	@Override
	public void distance(int scrollheight) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_image) {
			AppManager.getInstance().finishActivity(this);
		}
	}

	/**
	 * Each row reuses a ViewHolder stored in the view's tag, so findViewById runs only when a row
	 * is first inflated. Filling the row is left to setItem.
	 */
	private class MyBaseAdapter extends BaseAdapter {

		private Context context = null;

		public MyBaseAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public T getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.feedback_list_item, null);
				holder.content = (TextView) convertView.findViewById(R.id.feedback_item_content);
				holder.time = (TextView) convertView.findViewById(R.id.feedback_item_time);
				holder.reply = (TextView) convertView.findViewById(R.id.feedback_item_reply);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			setItem(mList.get(position), holder.content, holder.time, holder.reply);
			return convertView;
		}

		private class ViewHolder {
			private TextView content;
			private TextView time;
			private TextView reply;
		}
	}
}
