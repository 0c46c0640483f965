/*
 * Lists the shops the logged-in user has sold, page by page, in a pull-to-refresh list with a
 * status label in its header row. onCreate builds the views and, if a user is logged in, asks for
 * page 1. getData turns the header label into a status code and hands the request to
 * IamSellerSelectByStatusRunnable along with handler, and the handler's IAM_SELLER_SBSTATUS_WHAT
 * case takes the reply. That case replaces sList on a refresh or appends to it on a load-more,
 * then rebinds the adapter. isLoad and pageNum are shared by onRefresh, onLoad, endLoad and the
 * handler, and picking a status in the wheel dialog filters the rows already loaded.
 */
package com.belsarel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.IamSellerBean;
import com.belsarel.bean.LPResultBean;
import com.belsarel.runnable.IamSellerSelectByStatusRunnable;
import com.belsarel.util.AppUtil;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.view.MyListView;
import com.belsarel.view.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*我卖出的店铺*/
public class IamSellerActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,MyListView.ILoadListener,MyListView.ScrollHeight {
	private TextView text_title = null;			//标题
	private ImageView back_image = null;		//返回键
	private SwipeRefreshLayout seller_refresh = null;	//刷新控件
	private MyListView seller_list = null;		//出售的店铺列表
	private View listView_header = null;		//listview的头部视图
	private TextView seller_status = null;		//交易状态
	private MyBaseAdapter adapter = null;	//适配器
	/**
	 * The list the adapter shows after each successful page; the handler replaces it or appends to
	 * it, and selectBuyStatus filters from it.
	 */
	private List<IamSellerBean> sList = new ArrayList<IamSellerBean>();	//存放出售的店铺的集合
	/**
	 * Set by onLoad and cleared by the handler or endLoad; while true, the next reply is appended
	 * instead of replacing the list.
	 */
	private boolean isLoad = false;						//区分刷新和加载更多
	/**
	 * 1-based page sent to the server; onRefresh resets it to 1 and onLoad pre-increments it, e.g.
	 * from 1 to 2 on the first load-more.
	 */
	private int pageNum = 1;							//页码数
	private ProgressDialog dialog = null;				//数据加载效果
	/**
	 * Labels in the order the wheel shows them; getIndex returns positions in this array, and
	 * getStatus maps the same texts to codes.
	 */
	private String[] status = {"不限","等待买家付款","买家已付款","买家已收货","交易完成","买家已退款","交易关闭"};
	/**
	 * Position of the header label in status when the wheel opens, or -1 when the label matches
	 * none.
	 */
	private int statusPosition = -1;			//状态显示位置
	/**
	 * -1 means not yet resolved; getData sends no request while it stays -1.
	 */
	private int sellerStatus = -1;				//状态码
	private View noOrderView = null;			//没有订单显示视图
	private String mkey;
	/**
	 * Created on the activity's thread, so the reply can update views here; nothing is done while
	 * isDestory is set.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (!isDestory) {
				LPResultBean bean = (LPResultBean) msg.obj;
				switch (msg.what) {
				case AppConfig.IAM_SELLER_SBSTATUS_WHAT:	//获取卖的订单(按状态筛选，默认全部)
					// Every IAM_SELLER_SBSTATUS_WHAT reply closes the dialog and stops the refresh spinner below,
					// whether or not it succeeded.
					dialog.dismiss();
					// arg1 == HTTP_REQUEST_OK is taken as success; any other value shows the reply's message
					// instead.
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						String resultJson = bean.getResult().toString();
						try {
							JSONObject object = new JSONObject(resultJson);
							// Only total decides between the empty and non-empty paths; rows is
							// read only when total is non-zero.
							int total = object.getInt("total");
							//获取显示的店铺集合
							if (total == 0) {
								// On load-more, an empty reply ends the footer but, unlike
								// endLoad, leaves pageNum advanced, so the next load-more asks for
								// the page after it.
								if (isLoad) {
									isLoad = false;
									seller_list.loadComplete();
									toast("没有更多数据了！");
								} else {
									// An empty list (not null), so a later load-more can append
									// to it and the status filter can read it.
									sList = new ArrayList<IamSellerBean>();
									adapter.setDataChange(sList);
									// The no-order view replaces the list only for the unfiltered
									// code 10; for other codes an empty reply just shows an empty
									// list.
									if (sellerStatus == 10) {
										noOrderView.setVisibility(View.VISIBLE);
										seller_refresh.setVisibility(View.GONE);
										seller_list.setVisibility(View.GONE);
									}
								}
							} else {
								JSONArray array = object.getJSONArray("rows");
								System.out.println(array.toString());
								// Json2Lists turns the rows array into beans; on a refresh its
								// result becomes sList itself, which the adapter then shows.
								List<IamSellerBean> list = JsonUtil.Json2Lists(
										array.toString(), IamSellerBean.class);
								if (isLoad) {
									// Append, then rebind: e.g. 10 loaded rows plus a page of 10
									// gives 20.
									sList.addAll(list);
									isLoad = false;
									seller_list.loadComplete();
									toast("加载完毕");
								} else {
									sList = list;
								}
								adapter.setDataChange(sList);
								// Brings the list back if an earlier empty reply had swapped in
								// the no-order view.
								if (sellerStatus == 10) {
									noOrderView.setVisibility(View.GONE);
									seller_refresh.setVisibility(View.VISIBLE);
									seller_list.setVisibility(View.VISIBLE);
								}
							}
						} catch (JSONException e) {
							toast("cuowu ");
							e.printStackTrace();
							// On unparsable JSON the previous sList is kept and shown again.
							adapter.setDataChange(sList);
						}
					} else {
						// A failed reply shows the server's message and, for a load-more, steps
						// pageNum back through endLoad.
						toast(bean.getMessage().toString());
						endLoad();
					}
					seller_refresh.setRefreshing(false);
					break;
				default:
					break;
				}
			}
		}
		
	};
	
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.i_am_seller_activity);
		SystemBarTintUtil.SystemBarTint(this,R.color.app_color);
		initView();
	}

	/**
	 * Wires the views and starts the first load; the refresh spinner and the progress dialog both
	 * start shown and are cleared by the handler or by getData's offline path.
	 */
	private void initView() {
		text_title = (TextView) findViewById(R.id.title_text);
		text_title.setText("已经出售的网店");
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		seller_refresh = (SwipeRefreshLayout) findViewById(R.id.seller_refresh);
		seller_refresh.setOnRefreshListener(this);
		seller_refresh.setColorSchemeResources(
				R.color.deep_blue, R.color.middle_blue,
				R.color.light_blue);
		seller_refresh.setRefreshing(true);
		seller_list = (MyListView) findViewById(R.id.seller_list);
		listView_header = LayoutInflater.from(this).inflate(R.layout.i_am_seller_listitem_header,null);
		seller_status = (TextView) listView_header.findViewById(R.id.seller_status);
		seller_status.setOnClickListener(this);
		// The status label sits in a header row of the list, so it scrolls with the rows.
		seller_list.addHeaderView(listView_header);
		adapter = new MyBaseAdapter(this, sList);
		seller_list.setAdapter(adapter);
		// Registers this activity for MyListView's load-more (onLoad) and scroll-height (distance)
		// callbacks.
		seller_list.setInterface(this);
		seller_list.setScrollHeight(this);
		noOrderView = findViewById(R.id.include_no_order);
		dialog = ProgressDialog.show(this, "", "正在加载...");
		//检查登录状态
		if (AppConfig.users != null && AppConfig.users.getId() >= 0) {
			// First page of 10 rows, with pageNum still 1.
			getData(pageNum,10);
		}else {
			// No request is sent without a logged-in user, so the dialog is closed here.
			dialog.dismiss();
			toast("请重新登录");
		}
	}
	
	//获取网络数据
	private void getData(Integer pageNumber,Integer pageSize) {
		// Offline, no reply will reach the handler, so every loading indicator is undone here,
		// including the load-more footer and the page advance via endLoad.
		if (!AppUtil.isNetworkConnected()) {
			dialog.dismiss();
			toast("请检查您的网络设置！");
			seller_refresh.setRefreshing(false);
			endLoad();
		}else {
			//获取 mkey 的值
			mkey = AppConfig.users.getMkey();
			//获取状态码
			getStatus();
			if (sellerStatus != -1) {
				// The request carries the status code, page size, page number and mkey, and is
				// given handler so the reply lands in the IAM_SELLER_SBSTATUS_WHAT case.
				ThreadUtil.execute(new IamSellerSelectByStatusRunnable(sellerStatus, pageSize, pageNumber, mkey, handler));
			}
		}
	}
	
	//获取状态码
	private void getStatus() {
		// Maps header text to the server status code; 不限 is 10 and 交易关闭 is 0.
		if (seller_status.getText().equals("不限")) {
			sellerStatus = 10;
		} else if (seller_status.getText().equals("等待买家付款")) {
			sellerStatus = 1;
		} else if (seller_status.getText().equals("买家已付款")) {
			sellerStatus = 2;
		} else if (seller_status.getText().equals("买家已收货")) {
			sellerStatus = 3;
		} else if (seller_status.getText().equals("交易完成")) {
			sellerStatus = 4;
		} else if (seller_status.getText().equals("买家已退款")) {
			sellerStatus = 5;
		} else if (seller_status.getText().equals("交易关闭")) {
			// If no branch matches, sellerStatus keeps its last value, which is -1 before the
			// first match.
			sellerStatus = 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			AppManager.getInstance().finishActivity(IamSellerActivity.this);
			break;
		case R.id.seller_status:
			// Opens the wheel on the current label's position; e.g. 买家已付款 gives index 2.
			statusPosition = getIndex(seller_status.getText().toString());
			selectStatus(statusPosition);
			break;

		default:
			break;
		}
	}

	//搜索字符串的位置，找不到返回 -1
	private int getIndex(String text) {
		int i = -1;
		// Linear scan over the seven labels; the first exact match wins.
		for (i= 0; i < status.length; i++) {
			if (status[i].equals(text)) {
				return i;
			}
		}
		return -1;
	}

	//切换状态
	private void selectStatus(int index) {
		View view = LayoutInflater.from(IamSellerActivity.this).inflate(
				R.layout.choice_grade_wheel_view, null);
		WheelView wheel_view_wv = (WheelView) view
				.findViewById(R.id.wheel_view_wv);
		wheel_view_wv.setOffset(2);
		wheel_view_wv.setSeletion(index);
		wheel_view_wv.setItems(Arrays.asList(status));
		// The header label changes as soon as the wheel reports a choice, before 确定 is pressed, so
		// closing the dialog another way still leaves the new label for the next getData.
		wheel_view_wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
					@Override
					public void onSelected(int selectedIndex, String item) {
						seller_status.setText(item);
					}
				});
		 new AlertDialog.Builder(this)
		   .setTitle("交易状态")
		   .setView(view)
		   .setPositiveButton("确定",new DialogInterface.OnClickListener() {
			   		@Override
			   		public void onClick(DialogInterface arg0, int arg1) {
			   			// Confirming only filters rows already loaded; no request goes out until
			   			// the next refresh or load-more, which then sends the new label's code.
			   			selectBuyStatus(seller_status.getText().toString());
			   		}
		   		}).show();
		
	}
	//根据状态筛选已出售的网店
	private void selectBuyStatus(String Seller_status) {
		// Compares each bean's status text with the label and shows the matching copy while sList
		// stays whole, so 不限 brings back every loaded row; e.g. 20 loaded rows with 3 marked 交易完成
		// show 3.
		List<IamSellerBean> bList = new ArrayList<IamSellerBean>();
		if (Seller_status.equals("不限")) {
			adapter.setDataChange(sList);
		} else {
			for(int i = 0; i < sList.size(); i++){	
				if (Seller_status.equals(sList.get(i).getStatus())
						&& !Seller_status.equals("不限")) {
					bList.add(sList.get(i));
				}
			}
			adapter.setDataChange(bList);
		}
	}

	@Override
	public void onRefresh() {
		seller_refresh.setRefreshing(true);
		// Refresh restarts from page 1; with isLoad false, the reply replaces sList.
		pageNum = 1;
		getData(pageNum, 10);
	}

	@Override
	public void onLoad() {
		isLoad = true;
		// pageNum moves ahead before the request; endLoad steps it back if the request fails.
		getData(++pageNum, 10);
	}

	/**
	 * A failed load-more ends the footer and steps the page back, so the next refresh replaces
	 * the list and the next load-more asks for the same page again.
	 */
	private void endLoad() {
		// Does nothing for a refresh, so a failed refresh leaves pageNum unchanged.
		if (isLoad) {
			isLoad = false;
			pageNum--;
			seller_list.loadComplete();
		}
	}
	
	
	/**
	 * Binds the sold-shop beans to rows and keeps whichever list setDataChange last received,
	 * either sList or a filtered copy.
	 */
	private class MyBaseAdapter extends BaseAdapter {

		private Context context = null;
		private List<IamSellerBean> mList = null;

		public MyBaseAdapter(Context context, List<IamSellerBean> mList) {
			this.context = context;
			this.mList = mList;
		}

		// 适配器的数据刷新
		private void setDataChange(List<IamSellerBean> mList) {
			this.mList = mList;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public IamSellerBean getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are simply positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHodler hodler = null;
			// Recycled rows reuse the holder stored in their tag, so every field below must be set
			// on each call, or a reused row keeps its old values.
			if (convertView == null) {
				hodler = new ViewHodler();
				convertView = LayoutInflater.from(context).inflate(R.layout.i_am_seller_listitem_activity,null);
				// 初始化布局
				hodler.seller_listitem_id = (TextView) convertView.findViewById(R.id.seller_listitem_id);
				hodler.seller_listitem_title = (TextView) convertView.findViewById(R.id.seller_listitem_title);
				hodler.seller_listitem_price = (TextView) convertView.findViewById(R.id.seller_listitem_price);
				hodler.seller_listitem_status = (TextView) convertView.findViewById(R.id.seller_listitem_status);
				hodler.seller_listitem_shopType = (TextView) convertView.findViewById(R.id.seller_listitem_shopT);
				hodler.seller_listitem_area = (TextView) convertView.findViewById(R.id.seller_listitem_area);
				hodler.seller_listitem_pricel = (LinearLayout) convertView.findViewById(R.id.seller_listitem_pricel);
				hodler.seller_connectP = (TextView) convertView.findViewById(R.id.seller_connectP);
				hodler.seller_edit = (TextView) convertView.findViewById(R.id.seller_edit);
				// 设置tag
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHodler) convertView.getTag();
			}
			// 设置每一项代表的意义
			hodler.seller_listitem_id.setText("订单编号:" + getItem(position).getSid());
			hodler.seller_listitem_title.setText(getItem(position).getSpTitle());
			hodler.seller_listitem_price.setText(getItem(position).getSpPrice());
			hodler.seller_listitem_status.setText(getItem(position).getStatus());
			hodler.seller_listitem_shopType.setText("" + getItem(position).getSpType());
			hodler.seller_listitem_area.setText(getItem(position).getSarea());
			// Chooses the price background by shop type text: 天猫, 淘宝店铺, or anything else.
			if (getItem(position).getSpType().equals("天猫")) {
				hodler.seller_listitem_pricel.setBackgroundResource(R.mipmap.tmall_price_bg);
			} else if (getItem(position).getSpType().equals("淘宝店铺")) {
				hodler.seller_listitem_pricel.setBackgroundResource(R.mipmap.taobao_price_bg);
			} else {
				hodler.seller_listitem_pricel.setBackgroundResource(R.mipmap.other_price_bg);
			}
			// 无地区时隐藏，有地区时显示（行会被复用）
			if (getItem(position).getSarea() == null) {
				hodler.seller_listitem_area.setVisibility(View.INVISIBLE);
			} else {
				hodler.seller_listitem_area.setVisibility(View.VISIBLE);
			}
			//显示不同的按钮
			if (getItem(position).getStatus().equals("交易关闭")) {
				// Across all three branches seller_edit stays hidden, and seller_connectP is shown
				// only for 交易完成.
				hodler.seller_edit.setVisibility(View.GONE);
				hodler.seller_connectP.setVisibility(View.GONE);
			} else if (getItem(position).getStatus().equals("交易完成")) {
				hodler.seller_edit.setVisibility(View.GONE);
				hodler.seller_connectP.setVisibility(View.VISIBLE);
			} else {//其他状态隐藏两个按钮
				hodler.seller_edit.setVisibility(View.GONE);
				hodler.seller_connectP.setVisibility(View.GONE);
			}

			return convertView;
		}

		/**
		 * Holds each row's views so findViewById runs only when a row is first inflated.
		 */
		private class ViewHodler {
			private TextView seller_listitem_id;					//我出售的网店订单编号
			private TextView seller_listitem_title;					//我出售的网店标题
			private TextView seller_listitem_price;					 //我出售的网店报价
			private TextView seller_listitem_status;				//我出售的网店状态
			private TextView seller_listitem_shopType;				//我出售的网店商家类型
			private TextView seller_listitem_area;					//我出售的网店的所在地区
			private LinearLayout seller_listitem_pricel = null;		//报价背景
			private TextView seller_connectP =  null; 				// 联系平台
			private TextView seller_edit = null;			//填写运单号
		}
	}

	/**
	 * Scroll-height reports from MyListView are ignored.
	 */
	@Override
	public void distance(int scrollheight) {
	}

}
