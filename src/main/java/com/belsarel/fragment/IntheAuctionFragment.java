/*
 * Shows a pull-to-refresh list of auction items, each with a live countdown. initView fills the
 * list with thirty sample items, seeds a clock from the first item's server time, and starts a
 * background thread that posts a tick to the main-thread handler every second. Each tick
 * recomputes every item's remaining time against that clock, advances the clock one second and
 * redraws the list. The thread and the handler share the volatile isExit flag. Refresh only
 * toggles the spinner, and tapping a row opens the auction details page.
 */
package com.belsarel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belsarel.activity.AuctionDetailsActivity;
import com.belsarel.adapter.HomeListViewAdapter;
import com.belsarel.app.AppConfig;
import com.belsarel.app.R;
import com.belsarel.bean.AuctionShopBean;
import com.belsarel.util.TimeUtil;
import com.belsarel.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在拍卖Fragment页面
 */
public class IntheAuctionFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, MyListView.ScrollHeight,
		MyListView.ILoadListener, AdapterView.OnItemClickListener {

	private View auctionView;// 页面布局对象
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private MyListView mListView;
	private HomeListViewAdapter adapter;
	private List<AuctionShopBean> mData = new ArrayList<AuctionShopBean>();
	/**
	 * Set to true once every item has ended or the view is gone; the countdown thread checks it on
	 * each pass and stops.
	 */
	private volatile boolean isExit = false;// 退出倒计时线程
	/**
	 * Simulated "now": it starts from the server time and the handler advances it one second per
	 * tick, instead of reading the device clock.
	 */
	private String currentDateTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		auctionView = inflater.inflate(R.layout.fragment_in_the_auction,
				container, false);
		initView();

		return auctionView;
	}

	private void initView() {

		mSwipeRefreshLayout = $(auctionView, R.id.mSwipeRefreshLayout);
		mListView = $(auctionView, R.id.inthe_auction_listview);
		mListView.setScrollHeight(IntheAuctionFragment.this);// 设置监听
		mListView.setInterface(IntheAuctionFragment.this);
		mListView.setOnItemClickListener(IntheAuctionFragment.this);
		// 为SwipeRefreshLayout设置监听事件
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// 为SwipeRefreshLayout设置下拉刷新时的颜色变换
		mSwipeRefreshLayout.setColorSchemeResources(R.color.deep_blue,
				R.color.middle_blue, R.color.light_blue);
		for (int i = 0; i < 30; i++) {
			AuctionShopBean mAuctionShopBean = new AuctionShopBean();
			mAuctionShopBean.setEndtime("2016-05-28 16:25:39");
			mAuctionShopBean.setServicetime("2016-05-27 09:25:39");
			mAuctionShopBean.setTitle("上海地区女装旗舰店14年入驻英文商标动态全红的诚意出售"
					+ i);
			mData.add(mAuctionShopBean);
		}
		// mData must not be empty here, because the first item's server time is the clock's
		// starting point.
		currentDateTime = mData.get(0).getServicetime();// 设置获取当前时间
		isExit = false;
		// Starting the thread before the adapter exists works. Its first message runs on the main
		// thread only after initView returns, and by then adapter is set.
		new ShopThread().start();// 开启时间服务
		// 设置适配器
		adapter = new HomeListViewAdapter(getContext(), mData, 2);
		mListView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		mSwipeRefreshLayout.setRefreshing(true);
		// Refreshing only shows the spinner; message AUCTION_REFRESHING hides it again after 3000 ms.
		handler.sendEmptyMessageDelayed(AppConfig.AUCTION_REFRESHING, 3000);
	}

	@Override
	public void distance(int scrollheight) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isExit = true; // 倒计时线程随视图结束
	}

	private class ShopThread extends Thread {
		@Override
		public void run() {
			// Posts one tick per second until isExit is set: every item has ended or the view is
			// gone.
			while (!isExit) {
				Message msg = Message.obtain();
				msg.what = AppConfig.MAIN_COUNTDOWN;
				handler.sendMessage(msg);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Ticks queued before the fragment detaches are dropped here, since getContext is null
			// once the fragment is detached.
			if (getContext() == null)
				return;
			switch (msg.what) {
			case AppConfig.AUCTION_REFRESHING:
				mSwipeRefreshLayout.setRefreshing(false);
				break;
			case AppConfig.MAIN_COUNTDOWN:
				int shopEndCount = 0;
				for (int i = 0; i < mData.size(); i++) {
					String remainDateTime = TimeUtil.getRemainTime(
							currentDateTime, mData.get(i).getEndtime());
					// A remaining time of "0" marks an ended item. It is shown with the ended text
					// and counted in shopEndCount.
					if (remainDateTime.equals("0")) {
						remainDateTime = "活动已结束";
						shopEndCount++;
					}
					mData.get(i).setRamintime(remainDateTime);
				}
				// Once every item has ended (all thirty here), isExit stops the thread from
				// posting more ticks. A tick already in the queue still runs.
				if (shopEndCount == mData.size())
					isExit = true;
				currentDateTime = TimeUtil.getDateAddOneSecond(currentDateTime);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	public void onLoad() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every row opens the same details page, and no position or item data is passed.
		startActivity(new Intent(getContext(), AuctionDetailsActivity.class));
	}
}
