/*
 * Shows the user's shop comparison list. When opened with a non-zero "sid" extra it first adds
 * that shop to the comparison, then loads the list and lets the user open an entry or delete one.
 * A comparison mark returned by the server is stored under "mark" in the "markResult" preferences
 * and reused, so later adds, queries and deletes target the same comparison set. Every network
 * call runs as a runnable on ThreadUtil and reports back through handler, which tells add, delete
 * and select replies apart by the message's what code. Pull-to-refresh runs the select query
 * again, and a long press asks for confirmation before deleting the entry at the remembered
 * position.
 */
package com.belsarel.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.ContrastSelectBean;
import com.belsarel.bean.LPResultBean;
import com.belsarel.dialog.CustomDialog;
import com.belsarel.runnable.ContrastAddRunnable;
import com.belsarel.runnable.ContrastDeleteRunnable;
import com.belsarel.runnable.ContrastSeletRunnable;
import com.belsarel.util.AppUtil;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.SPUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.TextUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ContrastSelectActivity extends BaseActivity  implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemLongClickListener,MyListView.ScrollHeight,MyListView.ILoadListener {
	
	private LinearLayout my_collect_title = null;	
	private TextView  title_text = null;
	private ImageView back_image = null;
	private SwipeRefreshLayout mycollect_swipeRefreshLayout = null;
	private MyListView collect_list = null;
	/**
	 * Created only when a non-zero sid is passed; handler refreshes it on delete and select
	 * replies.
	 */
	private MyBaseAdapter  adapter = null;
	private List<ContrastSelectBean> list = new ArrayList<ContrastSelectBean>();
	
	private ProgressDialog pDialog = null;
	/**
	 * Position picked by the last long press, read later by the delete confirmation and by the
	 * delete reply; -1 before any long press.
	 */
	private int  list_index = -1;
	/**
	 * Current comparison mark, taken from preferences or from an add reply and sent with every
	 * select and delete request.
	 */
	private  String  mMark=null;
	private SharedPreferences sp;
	/**
	 * User key, set only when a login is found; otherwise null is passed to the runnables.
	 */
	private  String mkey = null;
	private CustomDialog mDialog=null;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(isDestory) return;
			LPResultBean bean = (LPResultBean) msg.obj;
			
			switch (msg.what) {
			case AppConfig.ADD_CONTRAST_WHAT:
				if(msg.arg1 == AppConfig.HTTP_REQUEST_OK){
					toast(bean.getMessage().toString());
					String newMark = bean.getResult().toString();
					// With no mark stored yet, the server's mark is saved so later launches reuse
					// it; otherwise the stored value is left as is and only mMark follows the
					// reply.
					if(TextUtils.isEmpty(sp.getString("mark",""))){
						saveMark(newMark);
						mMark=newMark;
						ThreadUtil.execute(new ContrastSeletRunnable(mkey, newMark, handler));
					}else{
						if(!newMark.equals(mMark)){
							mMark = newMark;
						}
						ThreadUtil.execute(new ContrastSeletRunnable(mkey, mMark, handler));
					}
				}else{
					// A failed add whose message says the shop is already in the comparison still
					// carries a mark, which is used to load the list.
					if(bean.getMessage().contains("已加入对比")){
						mMark = bean.getResult().toString();
						ThreadUtil.execute(new ContrastSeletRunnable(mkey, mMark, handler));
					}
					toast(bean.getMessage().toString());
				}
				// In this case pDialog is set, because the add request is only queued from
				// addContrast right after the dialog is created.
				pDialog.dismiss();
				break;
			case AppConfig.DELETE_CONTRAST_WHAT://删除
				if(msg.arg1 == AppConfig.HTTP_REQUEST_OK){
					System.out.println("list_index*****"+list_index);
					// Removes the row picked by the last long press; the index was captured when
					// the dialog opened, so it assumes the list has not changed since then.
					list.remove(list_index);
					toast(bean.getMessage().toString());
				}else{
					toast(bean.getMessage().toString());
				}
				// The adapter is refreshed whether the delete succeeded or failed.
				adapter.setDataRefresh(list);
				break;

			case AppConfig.SELECT_CONTRAST_WHAT:
				if(msg.arg1 == AppConfig.HTTP_REQUEST_OK){
					String json = bean.getResult();
					try {
						// list is replaced by a new object, and item clicks and deletes read
						// positions from this same object; if parsing throws, the previous list
						// and display remain.
						list = JsonUtil.Json2Lists(json, ContrastSelectBean.class);	
						adapter.setDataRefresh(list);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					toast(bean.getMessage().toString());
				}
				if (pDialog != null) {	// 没有sid或没有网络时未创建加载框
					pDialog.dismiss();
				}
				// Stops the spinner for both the first load (started in initView) and
				// pull-to-refresh.
				mycollect_swipeRefreshLayout.setRefreshing(false);
				break;
			}
		};
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_activity);	
		SystemBarTintUtil.SystemBarTint(ContrastSelectActivity.this, R.color.app_color);
		initView();
	}
	
	public void initView(){
		sp=getSharedPreferences("markResult", MODE_PRIVATE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("对比网店");
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		mycollect_swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mycollect_swipeRefreshLayout);
		mycollect_swipeRefreshLayout.setColorSchemeResources(R.color.deep_blue,R.color.middle_blue,R.color.light_blue);
		// The spinner shows from the start and is turned off only by a select reply.
		mycollect_swipeRefreshLayout.setRefreshing(true);
		mycollect_swipeRefreshLayout.setOnRefreshListener(this);
		collect_list = (MyListView) findViewById(R.id.collect_list);
		collect_list.setOnItemLongClickListener(this);
		collect_list.setScrollHeight(this);
		collect_list.setInterface(this);
		long sid = getIntent().getLongExtra("sid", 0);
		// With no sid, nothing is added or loaded, and no adapter or item click listener is
		// attached.
		if(sid != 0){
			addContrast(sid);
			adapter = new MyBaseAdapter(ContrastSelectActivity.this,list);
			
			collect_list.setAdapter(adapter);
			collect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The shop type code is turned into a display name that picks the detail
					// screen; names other than the two checked go to OtherShopDetailsActivity.
					String  str = TextUtil.getShopTypeName(""+list.get(position).getSpType());
					Intent  it  = new Intent();
					if(str.equals("天猫")){
						it.setClass(ContrastSelectActivity.this, TmallShopDetailsActivity.class);
					}else if(str.equals("淘宝网")){
						it.setClass(ContrastSelectActivity.this, TaobaoShopDetailsActivity.class);
					}else{
						it.setClass(ContrastSelectActivity.this, OtherShopDetailsActivity.class);
					}	
					it.putExtra("sid", list.get(position).getSid());						
					startActivity(it);
				}
			});
			
		}
	}

	
	/**添加*/
	private void addContrast(long sid) {		
		// With no network, only a toast is shown and pDialog stays null.
		if(!AppUtil.isNetworkConnected()) {
			toast("请检查您的网络配置！");
		} else {	
			if(SPUtil.checkUserLogin()) {
				mkey = AppConfig.users.getMkey();		
			}
			pDialog = ProgressDialog.show(this, "", "正在加载");	
			mMark = sp.getString("mark", "");
			System.out.println("第一次取的值："+mMark);
			// An empty mark means none is stored yet, so the add request sends an empty mark and
			// the reply supplies one; otherwise the stored mark is sent.
			if(TextUtils.isEmpty(mMark)){
				ThreadUtil.execute(new ContrastAddRunnable(mkey, ""+sid, "", handler));
			}else{				
				String markstr = sp.getString("mark", "");
				ThreadUtil.execute(new ContrastAddRunnable(mkey, ""+sid, markstr, handler));
			}
		}
	}
	
	/**存储markResult*/
	private void saveMark(String mark){
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("mark", mark);
		// commit writes at once and synchronously, so the mark is stored before the select request
		// is queued.
		editor.commit();
		
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;

		}
	}


	
	private class MyBaseAdapter extends BaseAdapter {
		private List<ContrastSelectBean> mlist = null;
		private Context context;
		public MyBaseAdapter(Context context, List<ContrastSelectBean> mlist) {
			this.context = context;
			this.mlist = mlist;
		}
		
		/**
		 * Keeps the list reference it is given and redraws the rows.
		 */
		private void setDataRefresh(List<ContrastSelectBean> mlist){
			this.mlist = mlist;
			this.notifyDataSetChanged();
		}	

		@Override
		public int getCount() {
			// A null list shows as zero rows.
			return mlist == null ? 0 : mlist.size();
		}

		@Override
		public ContrastSelectBean getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			// Row views are inflated once and reused; the ViewHolder kept in the tag saves
			// repeated findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.collect_list_item, null);
				holder.collect_item_price = (TextView) convertView.findViewById(R.id.collect_item_price);
				holder.collect_item_name = (TextView) convertView.findViewById(R.id.collect_item_name);
				holder.collect_pBackground = (LinearLayout) convertView.findViewById(R.id.collect_pBackground);
				holder.collect_listitem_sptype = (TextView) convertView.findViewById(R.id.collect_listitem_sptype);
				holder.collect_listitem_area = (TextView) convertView.findViewById(R.id.collect_listitem_area);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.collect_item_name.setText(getItem(position).getSpTitle());
			holder.collect_item_price.setText(getItem(position).getSpPrice());
			String sptypeStr = TextUtil.getShopTypeName(""+getItem(position).getSpType());
			// The price background follows the shop type: one for each of the two named types and
			// a default for any other or empty name.
			if(!TextUtils.isEmpty(sptypeStr) && sptypeStr.equals("天猫")){
				holder.collect_pBackground.setBackgroundResource(R.mipmap.tmall_price_bg);
			}else if(!TextUtils.isEmpty(sptypeStr) && sptypeStr.equals("淘宝网")){
				holder.collect_pBackground.setBackgroundResource(R.mipmap.taobao_price_bg);
			}else{
				holder.collect_pBackground.setBackgroundResource(R.mipmap.other_price_bg);
			}
			holder.collect_listitem_sptype.setText(sptypeStr);
			String area = getItem(position).getSarea();
			holder.collect_listitem_area.setText(area);
			// The area label is hidden when the area is empty, so the row does not keep a blank
			// gap.
			if(!TextUtils.isEmpty(area)){
				holder.collect_listitem_area.setVisibility(View.VISIBLE);
			}else{
				holder.collect_listitem_area.setVisibility(View.GONE);
			}
			
			return convertView;
		}

	}

	private class ViewHolder {
		private TextView collect_item_price;
		private TextView collect_item_name;
		private LinearLayout collect_pBackground;
		private TextView collect_listitem_sptype;
		private TextView collect_listitem_area;
	}
	
	@Override
	public void onRefresh() {
		// Re-queries with the current mkey and mMark; the reply turns off the refresh spinner.
		ThreadUtil.execute(new ContrastSeletRunnable(mkey, mMark, handler));		
	}	
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,long id) {
		// Saved for the OK button and for the delete reply, which both read it later.
		list_index = position;
		// The dialog is built once; its OK listener reads list_index when clicked, so it deletes
		// the row from the most recent long press.
		if(mDialog==null){
			mDialog = new CustomDialog(this);		
			mDialog.setTitle(R.string.delete_contrast);		
			mDialog.setContent(R.string.confirm_delete);		
			mDialog.setCancelButton(R.string.text_cancel, new View.OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			mDialog.setOKButton(R.string.btn_ok, new View.OnClickListener() {
				public void onClick(View v) {
					ThreadUtil.execute(new ContrastDeleteRunnable(mkey, list.get(list_index).getSid(), mMark, handler));
					mDialog.dismiss();					
				}
			});
		}	
		mDialog.show();
		// Returning true consumes the long press so that a normal item click does not also fire.
		return true;
	}
	
	@Override
	public void distance(int scrollheight) {		
	}
	
	@Override
	public void onLoad() {
		// Ends the list's load-more state at once, since the whole list comes from one select
		// request.
		collect_list.loadComplete();
	}
	

}
