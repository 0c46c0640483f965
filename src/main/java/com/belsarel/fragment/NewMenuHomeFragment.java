/*
 * Builds a home screen from a ListView with an inflated header and footer, around 20 sample
 * auction shops whose remaining time counts down. The header holds the shortcut buttons, three
 * tabs and a child image-carousel fragment; onClick dispatches every header and footer tap by view
 * id. Some launches are delayed 250 ms through handler (what 0), so the scale animation can play
 * first. ShopThread posts a MAIN_COUNTDOWN tick about once a second. handler then recomputes each
 * shop's remaining time from currentDateTime, a clock string that starts at the shops' service
 * time and moves one second per tick, and refreshes the adapter. isExit and shopThread are
 * volatile, because the countdown thread reads them while the main thread writes them.
 */
package com.belsarel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsarel.activity.AuctionActivity;
import com.belsarel.activity.LoanTypeActivity;
import com.belsarel.activity.NewesTinterviewRecordActivity;
import com.belsarel.activity.OtherShopSearchResultActivity;
import com.belsarel.activity.SellStoreHomeActivity;
import com.belsarel.activity.ShopAppraisalActivity;
import com.belsarel.activity.TaoBaoBusSearchResultActivity;
import com.belsarel.activity.TmallSearchResultActivity;
import com.belsarel.adapter.HomeListViewAdapter;
import com.belsarel.app.AppConfig;
import com.belsarel.app.R;
import com.belsarel.bean.AuctionShopBean;
import com.belsarel.util.DialogUtil;
import com.belsarel.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the single click listener for every header and footer control.
 */
public class NewMenuHomeFragment extends Fragment implements View.OnClickListener {
	private View homeView = null;
	private View headerView = null;
	private View footerView = null;
	private ListView mListView;
	private HomeListViewAdapter adapter;
	private LinearLayout roll_image = null;
	private TextView buy_shop;
	private TextView sell_shop;
	private TextView id_auctionshop;
	private TextView id_tmallshop;
	private TextView id_qiyetaobaohop;
	private TextView id_othershop;
	private ImageView img_advantage;
	private ImageView img_evaluation;
	private ImageView img_loan;
	private TextView tvwait = null;
	private TextView tvsuccess = null;
	private TextView tvbrowse = null;
	private TextView choice_text = null;
	private TextView id_select_more = null;
	/**
	 * Used only as the loop variable while initView builds the sample rows.
	 */
	private AuctionShopBean mAuctionShopBean;
	private List<AuctionShopBean> mData = new ArrayList<AuctionShopBean>();
	/**
	 * The Intent of the last click, made afresh for each one; a delayed launch carries its own in
	 * the message.
	 */
	private Intent it = new Intent();
	/**
	 * Loaded once in initView and reused for every shortcut tap.
	 */
	private Animation imageAnim = null;
	/**
	 * Text colour of an unselected tab; blueColor marks the selected one.
	 */
	private int blackColor;
	private int blueColor;
	/**
	 * Underline drawn below the selected tab; resetTextColor gives it bounds before use.
	 */
	private Drawable drawable;
	/**
	 * Current time of the countdown as a string for TimeUtil. Each tick compares it to every
	 * shop's end time and then moves it one second forward.
	 */
	private String currentDateTime;
	/**
	 * Stop flag for ShopThread. The handler sets it once every shop's countdown has reached "0", and
	 * onDestroyView when the view goes; a new view starts a new thread.
	 */
	private volatile boolean isExit = false;
	/** The countdown thread of the current view; an older one stops when it sees another here. */
	private volatile ShopThread shopThread = null;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		homeView = inflater
				.inflate(R.layout.main_listview, container, false);
		initView();
		return homeView;
	}

	private void initView() {
		imageAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.scale_and_alpha);
		blackColor = getResources().getColor(R.color.black);
		blueColor = getResources().getColor(R.color.app_color);
		drawable = getResources().getDrawable(R.mipmap.blue_line);
		mListView = (ListView) homeView.findViewById(R.id.homeListView);
		// The list is filled with 20 fixed sample shops that share the same end time and service
		// time; a recreated view starts from them again.
		mData.clear();
		// Each pass creates a new bean, so every row is a separate object that the countdown can
		// update on its own.
		for (int i = 0; i < 20; i++) {
			mAuctionShopBean = new AuctionShopBean();
			mAuctionShopBean.setEndtime("2016-05-25 16:25:39");
			mAuctionShopBean.setServicetime("2016-05-25 09:25:39");
			mAuctionShopBean.setTitle("上海地区女装旗舰店14年入驻英文商标动态全红的诚意出售" + i);
			mData.add(mAuctionShopBean);
		}

		addHeader();
	}

	private void addHeader() {
		headerView = View
				.inflate(getActivity(), R.layout.main_listview_header, null);
		// Header and footer are added before setAdapter below, which ListView required on older
		// platform versions. They occupy the list positions before and after the shop rows.
		mListView.addHeaderView(headerView);
		footerView = View.inflate(getActivity(), R.layout.main_listview_footer,
				null);
		mListView.addFooterView(footerView);
		setHeaderClick();
		setFooterClick();
		// The rows share one service time, so row 0 is enough to seed the clock, and the loop
		// above keeps the list non-empty.
		currentDateTime = mData.get(0).getServicetime();
		// The flag is cleared because onDestroyView set it for the previous view. Replacing
		// shopThread makes any older thread fail its shopThread == this check, so only the new
		// thread keeps ticking.
		isExit = false;
		// The thread is started before the adapter is set. The first MAIN_COUNTDOWN message calls
		// adapter.notifyDataSetChanged, and it is only processed after this method returns on the
		// main thread.
		shopThread = new ShopThread();
		shopThread.start();
		adapter = new HomeListViewAdapter(getActivity(), mData, 1);
		mListView.setAdapter(adapter);
	}

	/**
	 * 处理头部控件逻辑
	 */
	private void setHeaderClick() {
		roll_image = (LinearLayout) headerView.findViewById(R.id.roll_image);
		buy_shop = (TextView) headerView.findViewById(R.id.id_buyshop);
		sell_shop = (TextView) headerView.findViewById(R.id.id_sellshop);
		id_auctionshop = (TextView) headerView.findViewById(R.id.id_auctionshop);
		id_tmallshop = (TextView) headerView.findViewById(R.id.id_tmallshop);
		id_qiyetaobaohop = (TextView) headerView
				.findViewById(R.id.id_qiyetaobaohop);
		id_othershop = (TextView) headerView.findViewById(R.id.id_othershop);
		img_advantage = (ImageView) headerView.findViewById(R.id.img_advantage);
		img_evaluation = (ImageView) headerView.findViewById(R.id.img_evaluation);
		img_loan = (ImageView) headerView.findViewById(R.id.img_loan);
		tvwait = (TextView) headerView.findViewById(R.id.tvwait);
		tvsuccess = (TextView) headerView.findViewById(R.id.tvsuccess);
		tvbrowse = (TextView) headerView.findViewById(R.id.tvbrowse);
		choice_text = (TextView) headerView.findViewById(R.id.choice_text);
		// Each new view gets its own carousel fragment, which replaces whatever sat in roll_image.
		RollImageFragment rlf = new RollImageFragment();
		FragmentManager fm = getChildFragmentManager();
		// Puts the image carousel fragment, a child of this one, into the header's roll_image
		// container (the list finds it in its header).
		fm.beginTransaction().replace(R.id.roll_image, rlf).commit();
		buy_shop.setOnClickListener(this);
		sell_shop.setOnClickListener(this);
		id_auctionshop.setOnClickListener(this);
		id_tmallshop.setOnClickListener(this);
		id_qiyetaobaohop.setOnClickListener(this);
		id_othershop.setOnClickListener(this);
		img_advantage.setOnClickListener(this);
		img_evaluation.setOnClickListener(this);
		img_loan.setOnClickListener(this);
		tvwait.setOnClickListener(this);
		tvsuccess.setOnClickListener(this);
		tvbrowse.setOnClickListener(this);

	}

	/**
	 * 处理尾部控件逻辑
	 */
	private void setFooterClick() {
		id_select_more = (TextView) footerView.findViewById(R.id.id_select_more);
		id_select_more.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent per tap keeps extras such as fromWhere from carrying over. It also means
		// a delayed message keeps the Intent it was given even if another tap follows within 250
		// ms.
		it = new Intent();
		switch (v.getId()) {
			case R.id.id_select_more:
				it.setClass(getContext(), NewesTinterviewRecordActivity.class);
				startActivity(it);
				break;
			case R.id.id_buyshop:
				buyShop();
				break;
			case R.id.id_sellshop:
				it.setClass(getContext(), SellStoreHomeActivity.class);
				startActivity(it);
				break;
			case R.id.id_auctionshop:
				id_auctionshop.startAnimation(imageAnim);
				it.setClass(getContext(), AuctionActivity.class);
				// The delayed message carries the Intent in obj, so the launch happens 250 ms
				// later, after the scale animation has had time to play. If the fragment detaches
				// meanwhile, the handler drops it.
				handler.sendMessageDelayed(handler.obtainMessage(0, it), 250);
				break;
			case R.id.id_tmallshop:
				id_tmallshop.startAnimation(imageAnim);
				it.setClass(getContext(), TmallSearchResultActivity.class);
				it.putExtra("fromWhere", "1");
				handler.sendMessageDelayed(handler.obtainMessage(0, it), 250);
				break;
			case R.id.id_qiyetaobaohop:
				id_qiyetaobaohop.startAnimation(imageAnim);
				it.setClass(getContext(), TaoBaoBusSearchResultActivity.class);
				it.putExtra("fromWhere", "1");
				handler.sendMessageDelayed(handler.obtainMessage(0, it), 250);
				break;
			case R.id.id_othershop:
				id_othershop.startAnimation(imageAnim);
				it.setClass(getContext(), OtherShopSearchResultActivity.class);
				it.putExtra("fromWhere", "1");
				handler.sendMessageDelayed(handler.obtainMessage(0, it), 250);
				break;
			case R.id.img_advantage:
				break;
			case R.id.img_evaluation:
				it.setClass(getContext(), ShopAppraisalActivity.class);
				startActivity(it);
				break;
			case R.id.img_loan:
				it.setClass(getContext(), LoanTypeActivity.class);
				startActivity(it);
				break;
			case R.id.tvwait:
				// The tab clicks first return all three tabs to black with no underline, then
				// colour and underline only the chosen tab and change the section caption.
				resetTextColor();
				tvwait.setTextColor(blueColor);
				tvwait.setCompoundDrawables(null, null, null, drawable);
				choice_text.setText("等待拍卖的店铺");
				break;
			case R.id.tvsuccess:
				resetTextColor();
				tvsuccess.setTextColor(blueColor);
				tvsuccess.setCompoundDrawables(null, null, null, drawable);
				choice_text.setText("已拍卖成功的店铺");
				break;
			case R.id.tvbrowse:
				resetTextColor();
				tvbrowse.setTextColor(blueColor);
				tvbrowse.setCompoundDrawables(null, null, null, drawable);
				choice_text.setText("近期浏览记录");
				break;
			default:
				break;
		}
	}

	private void buyShop(){
		Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
		dialog.setContentView(R.layout.select_buy_shop_type_dialog_layout);
		// The dialog's width is adjusted before show; the three option views are looked up, but no
		// listener is attached here.
		DialogUtil.dialogAutoWidth(dialog);
		TextView select_tianmao = (TextView)dialog.findViewById(R.id.select_tianmao);
		TextView select_taobao = (TextView)dialog.findViewById(R.id.select_taobao);
		TextView select_other = (TextView)dialog.findViewById(R.id.select_other);
		dialog.show();
	}

	/**
	 * 重置tab文字颜色和划线状态
	 */
	private void resetTextColor() {
		tvwait.setTextColor(blackColor);
		tvsuccess.setTextColor(blackColor);
		tvbrowse.setTextColor(blackColor);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// here to the drawable's own minimum size before any tab uses it.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvwait.setCompoundDrawables(null, null, null, null);
		tvsuccess.setCompoundDrawables(null, null, null, null);
		tvbrowse.setCompoundDrawables(null, null, null, null);
	}
	/**
	 * what 0 launches the Intent in msg.obj. MAIN_COUNTDOWN is one countdown tick: it refreshes every item's
	 * remaining time and advances currentDateTime by one second.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Ticks and delayed launches that arrive after the fragment has detached are ignored.
			if (NewMenuHomeFragment.this.getContext() != null) {
				switch (msg.what) {
					case 0:
						getContext().startActivity((Intent) msg.obj);
						break;
					case AppConfig.MAIN_COUNTDOWN:
					// Counts the shops whose TimeUtil.getRemainTime result is "0"; those rows get
					// the ended label instead of a time.
					int shopEndCount = 0;
					for (int i = 0; i < mData.size(); i++) {
						String remainDateTime = TimeUtil.getRemainTime(
								currentDateTime, mData.get(i).getEndtime());
						if (remainDateTime.equals("0")) {
							shopEndCount++;
							remainDateTime = "活动已结束";
						}
						mData.get(i).setRamintime(remainDateTime);
					}

					// Once every row has ended, the thread is told to stop. With 20 rows sharing
					// one end time, all 20 reach "0" on the same tick, so shopEndCount is 20. The
					// thread then exits after its current one-second sleep, and the rows of this
					// last tick still refresh.
					if (shopEndCount == mData.size()) {
						isExit = true;
					}
					// The clock moves after the rows are computed, so the first tick measures from
					// the service time itself.
					currentDateTime = TimeUtil.getDateAddOneSecond(currentDateTime);
					adapter.notifyDataSetChanged();
						break;
				}
			}
		};
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isExit = true; // 倒计时线程随视图结束
	}

	/**
	 * Posts a MAIN_COUNTDOWN tick about once per second until isExit is true, which is set when every shop
	 * has ended or the view is gone, or until a new view has started a thread of its own.
	 */
	private class ShopThread extends Thread {
		public void run() {
			// The loop checks both volatile fields before each tick. The first tick is posted at
			// once, and each later one after a one-second sleep.
			while (!isExit && shopThread == this) {
				Message msg = Message.obtain();
				msg.what = AppConfig.MAIN_COUNTDOWN;
				// The handler belongs to the main thread's looper, so the tick is processed there,
				// where mData and the adapter are used.
				handler.sendMessage(msg);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt is only logged and does not end the loop; just the two checks
					// above stop the thread.
					e.printStackTrace();
				}
			}
		}
	}
}
