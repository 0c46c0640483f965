/*
 * Lists bid records in a swipe-to-refresh list filled with 50 generated entries, where the first
 * row is styled as the leading bid and bidder names are masked. A pull-down calls onRefresh, which
 * starts the spinner and posts a delayed message. The Handler stops the spinner three seconds
 * later unless onDestroy has already set isDestory. The refresh does not reload or change mData.
 */
package com.belsarel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.util.SystemBarTintUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 出价记录
 */
public class BidRecordActivity extends BaseActivity implements
		View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

	// 首部标题栏控件
	private ImageView back_image = null;
	private TextView text_title = null;
	// listView 刷新控件
	private SwipeRefreshLayout mSwipeRefreshLayout = null;
	// listView
	private ListView mListView = null;
	// listview Adapter
	private MyListViewAdapter adapter = null;
	// 下拉刷新数据源
	private List<String> mData = new ArrayList<String>();
	// 下拉刷新，消息发送类，到点 取消刷新动画
	private Handler handler = new Handler() {
		// This runs on the main thread after the delay. The isDestory guard keeps it from touching
		// the layout of a screen that was destroyed before the message arrived.
		@Override
		public void handleMessage(Message msg) {
			// 此时 isDestory = false 表示页面没有销毁
			if (!isDestory) {
				// 下拉刷新取消
				mSwipeRefreshLayout.setRefreshing(false);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bid_record);
		
		// 设置状态栏颜色
		SystemBarTintUtil.SystemBarTint(BidRecordActivity.this, R.color.app_color);
		
		// 初始化控件
		initView();
	}

	private void initView() {
		// 返回
		back_image= $(R.id.back_image);
		back_image.setOnClickListener(this);
		// title
		text_title = $(R.id.title_text);
		text_title.setText("出价记录");
		// listview控件
		mSwipeRefreshLayout = $(R.id.bigrecord_refresh);
		mListView = $(R.id.bigrecord_list);
		// 配置list
		for (int i = 0; i < 50; i++) {
			// Each entry repeats the index three times after the prefix: i = 3 gives Itme333 and i
			// = 12 gives Itme121212.
			mData.add("Itme" + i + i + i);
		}
		adapter = new MyListViewAdapter();
		mListView.setAdapter(adapter);
		// 设置滑动监听
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// 下拉刷新换色
		mSwipeRefreshLayout.setColorSchemeResources(R.color.deep_blue, R.color.middle_blue, R.color.light_blue);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			AppManager.getInstance().finishActivity(BidRecordActivity.this);
			break;
		default:
			break;
		}
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		mSwipeRefreshLayout.setRefreshing(true);
		// The handler ignores the message code 0; only the three-second delay matters.
		handler.sendEmptyMessageDelayed(0, 3 * 1000);
	}
	
	/**
	 * List Adapter
	 */
	private class MyListViewAdapter extends BaseAdapter{

		// list的item条数
		@Override
		public int getCount() {
			// Returns the size of mData, which is 50 after initView.
			return mData == null ? 0 : mData.size();
		}

		// 获取每一个item
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the string stored in mData.
			return position;
		}

		// 获取每一个item的id
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a new view and ViewHolder are built only when there is none to
			// reuse. Otherwise the holder tagged on the view is fetched, which skips repeated
			// findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(BidRecordActivity.this).inflate(
						R.layout.bid_record_list_item, null);
				holder.img_state = (ImageView) convertView.findViewById(R.id.img_state);
				holder.bidders = (TextView)convertView.findViewById(R.id.tv_bidders);
				holder.price = (TextView) convertView.findViewById(R.id.tv_price);
				holder.offertime = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			/**
			 * 0 代表出价最高
			 */
			if (position == 0) {
				holder.img_state.setImageDrawable(BidRecordActivity.this.getResources().getDrawable(R.mipmap.icon_lead));
				holder.bidders.setTextColor(BidRecordActivity.this.getResources().getColor(R.color.red_auction));
				holder.price.setTextColor(BidRecordActivity.this.getResources().getColor(R.color.red_auction));
				holder.offertime.setTextColor(BidRecordActivity.this.getResources().getColor(R.color.red_auction));
			} else {
				holder.img_state.setImageDrawable(BidRecordActivity.this.getResources().getDrawable(R.mipmap.icon_out));
				holder.bidders.setTextColor(BidRecordActivity.this.getResources().getColor(R.color.black));
				holder.price.setTextColor(BidRecordActivity.this.getResources().getColor(R.color.black));
				holder.offertime.setTextColor(BidRecordActivity.this.getResources().getColor(R.color.black));
			}
			StringBuilder sb = new StringBuilder(mData.get(position));
			// Everything between the first and last character is replaced by two asterisks, so
			// Itme333 becomes I**3.
			sb.replace(1, sb.length()-1, "**");
			holder.bidders.setText(sb.toString());
			return convertView;
		}
		private class ViewHolder{
			ImageView img_state;//状态
			TextView bidders;//出价人
			TextView price;//价格
			TextView offertime;//出价时间
		}

	}
}
