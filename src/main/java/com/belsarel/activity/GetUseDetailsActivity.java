/*
 * Shows an income/expense or frozen-funds list, chosen by the "name" entry of the "bundle" Intent
 * extra, with amount, date and keyword filter fields above it. initView fills ten generated rows,
 * hides the layouts that do not apply to the chosen mode, and gives the adapter a flag (1 or 2)
 * that decides how each row is drawn. Clicks on the date fields open a DatePickerDialog that
 * writes the chosen date back into the matching field. finish is overridden to hide the soft
 * keyboard before the screen closes.
 */
package com.belsarel.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.view.MyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class GetUseDetailsActivity extends BaseActivity implements View.OnClickListener{

	private TextView title_text = null;
	private ImageView back_image = null;
	
	private EditText guDetails_smoney = null;//同时可输入的EditText
	private EditText guDetails_emoney = null;//同时可输入的EditText
	
	private TextView guDetails_stime = null;//开始时间（选择时日期框）
	private TextView guDetails_etime = null;//结束时间（选择时日期框）
	private EditText guDetails_importent = null;//查询关键字
	private Button guDetails_select = null;//查询按钮
	private MyListView guDetails_list = null;//listView
	
	/**
	 * The same list instance is handed to the adapter, so any change to it is what the list view
	 * shows after notifyDataSetChanged.
	 */
	private ArrayList<Map<String, Object>> list = null;	//listView需要加载的数据
	private MyBaseAdapter adapter = null;//listview的适配器
	
	private LinearLayout guDetails_flow_linear = null;//收支明细盛放现金流量、收入、支出的布局
	private LinearLayout guDetails_io_linear = null;//收支明细盛放收入、支出的布局
	private LinearLayout guDetails_freeze_linear = null;//冻结明细盛放收入、支出的布局
	
	private ScrollView guDetails_scroll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getuse_details);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		initView();
	}

	public void initView(){
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		
		guDetails_smoney = (EditText) findViewById(R.id.guDetails_smoney);
		guDetails_smoney.setOnClickListener(this);
		
		guDetails_emoney = (EditText) findViewById(R.id.guDetails_emoney);
		guDetails_emoney.setOnClickListener(this);
		
		guDetails_stime = (TextView) findViewById(R.id.guDetails_stime);
		guDetails_stime.setOnClickListener(this);
		
		guDetails_etime = (TextView) findViewById(R.id.guDetails_etime);
		guDetails_etime.setOnClickListener(this);
		
		guDetails_importent = (EditText) findViewById(R.id.guDetails_importent);
		guDetails_importent.setOnClickListener(this);
		
		guDetails_select = (Button) findViewById(R.id.guDetails_select);
		guDetails_select.setOnClickListener(this);
		
		guDetails_flow_linear = (LinearLayout) findViewById(R.id.guDetails_flow_linear);
		guDetails_flow_linear.setOnClickListener(this);
		
		guDetails_io_linear = (LinearLayout) findViewById(R.id.guDetails_io_linear);
		guDetails_io_linear.setOnClickListener(this);

		guDetails_freeze_linear = (LinearLayout) findViewById(R.id.guDetails_freeze_linear);
		guDetails_freeze_linear.setOnClickListener(this);
		
		guDetails_scroll = (ScrollView) findViewById(R.id.guDetails_scroll);
		// Scrolls to the top, so the screen opens at the filter fields rather than at the nested
		// list.
		guDetails_scroll.smoothScrollTo(0, 0);
		
		//获取用bundle传来的标题
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		String name = bundle.getString("name");
		
		title_text = (TextView) findViewById(R.id.title_text);
		guDetails_list = (MyListView) findViewById(R.id.guDetails_list);
		list = new ArrayList<Map<String,Object>>();
		
		// Each of the ten rows appends i to every value: for i = 3 the code ends in "3", the time
		// ends in ":13", and the "in" text is "5220.003".
		for(int i=0;i<10;i++){//假数据加载至listView
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("code", "22541145455114521"+i);
			map.put("time", "2012-12-12 12:12:1"+i);
			map.put("bz", "处理中"+i);
			map.put("tyle", "充值"+i);
			map.put("in", "5220.00"+i);
			map.put("out", "5220.00"+i);
			map.put("remain", "5220.00"+i);
			list.add(map);
		}
		
		// Only these two titles are handled; any other name leaves adapter null and both layouts
		// visible, and setAdapter then gets null.
		if(name.equals("收支明细")){
			title_text.setText("收支明细");
			guDetails_freeze_linear.setVisibility(View.GONE);
			// Flag 1 makes each row show the remain value; flag 2 relabels the row and hides its
			// remain part.
			adapter = new MyBaseAdapter(list,1);
		}else if(name.equals("冻结明细")){
			title_text.setText("冻结明细");
			guDetails_flow_linear.setVisibility(View.GONE);
			guDetails_io_linear.setVisibility(View.GONE);
			adapter = new MyBaseAdapter(list,2);
		}
		
		guDetails_list.setAdapter(adapter);//设置适配器
		// Hides any keyboard raised by focus on the keyword field when the screen opens.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(guDetails_importent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
	}
	   /**
	    * Draws each map in the list as one row of activity_gudetails_listitem, reading the keys
	    * code, time, bz, tyle, in, out and remain; a map without one of the keys read for the row
	    * throws on toString.
	    */
	   private class MyBaseAdapter extends BaseAdapter {
	        private ArrayList<Map<String, Object>> list = null;
	        private LayoutInflater inflater = null;
	        private int flag;

	        public MyBaseAdapter(ArrayList<Map<String, Object>> list,int flag) {
	            this.list = list;
	            inflater = LayoutInflater.from(GetUseDetailsActivity.this);
	            this.flag = flag;
	        }

	        @Override
	        public int getCount() {
	            return list.size();
	        }

	        @Override
	        public Object getItem(int position) {
	            return list.get(position);
	        }

	        @Override
	        public long getItemId(int position) {
	            return position;
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            ViewHolder viewHolder = null;

	            // Inflates a row only when the list has no recycled view to offer; a recycled row
	            // reuses its ViewHolder from the tag, so findViewById runs once per row view.
	            if (convertView == null) {
	                viewHolder = new ViewHolder();
	                convertView = inflater.inflate(R.layout.activity_gudetails_listitem, null);
	                viewHolder.guDetails_item_code = (TextView) convertView.findViewById(R.id.guDetails_item_code);
	                viewHolder.guDetails_item_time = (TextView) convertView.findViewById(R.id.guDetails_item_time);
	                viewHolder.guDetails_item_bz = (TextView) convertView.findViewById(R.id.guDetails_item_bz);
	                viewHolder.guDetails_item_tyle = (TextView) convertView.findViewById(R.id.guDetails_item_tyle);
	                viewHolder.guDetails_item_in = (TextView) convertView.findViewById(R.id.guDetails_item_in);
	                viewHolder.guDetails_item_out = (TextView) convertView.findViewById(R.id.guDetails_item_out);
	                viewHolder.guDetails_item_remain = (TextView) convertView.findViewById(R.id.guDetails_item_remain);
	                viewHolder.guDetails_changet1 = (TextView) convertView.findViewById(R.id.guDetails_changet1);
	                viewHolder.guDetails_changet2 = (TextView) convertView.findViewById(R.id.guDetails_changet2);
	                viewHolder.guDetails_linear = (LinearLayout) convertView.findViewById(R.id.guDetails_linear);
	                convertView.setTag(viewHolder);
	            } else {
	                viewHolder = (ViewHolder) convertView.getTag();
	            }

	            viewHolder.guDetails_item_code.setText(list.get(position).get("code").toString());
	            viewHolder.guDetails_item_time.setText(list.get(position).get("time").toString());
	            viewHolder.guDetails_item_bz.setText(list.get(position).get("bz").toString());
	            viewHolder.guDetails_item_tyle.setText(list.get(position).get("tyle").toString());
	            viewHolder.guDetails_item_in.setText(list.get(position).get("in").toString());
	            viewHolder.guDetails_item_out.setText(list.get(position).get("out").toString());
	            // The flag is fixed for the adapter's lifetime, so every row, new or recycled,
	            // gets the same treatment and no row needs undoing.
	            if(flag==1){
	            	viewHolder.guDetails_item_remain.setText(list.get(position).get("remain").toString());
	            }else if(flag==2){
            		viewHolder.guDetails_changet1.setText("冻结金额");
            		viewHolder.guDetails_changet2.setText("冻结状态");
            		viewHolder.guDetails_linear.setVisibility(View.GONE);
	            }

	            return convertView;
	        }

	        /**
	         * Holds the row's child views so getView can set text without searching the row again.
	         */
	        public class ViewHolder {
	            private TextView guDetails_item_code;
	            private TextView guDetails_item_time;
	            private TextView guDetails_item_bz;
	            private TextView guDetails_item_tyle;
	            private TextView guDetails_item_in;
	            private TextView guDetails_item_out;
	            private TextView guDetails_item_remain;
	            private TextView guDetails_changet1;
	            private TextView guDetails_changet2;
	            private LinearLayout guDetails_linear;
	        }
	    }
	
	@Override
	public void onClick(View v) {
		// The select button and the three layouts are registered in initView, but no case matches
		// their ids, so clicks on them do nothing here.
		switch(v.getId()){
		case R.id.guDetails_smoney:
			setEditTextMoney("1");
			break;
		case R.id.guDetails_emoney:
			setEditTextMoney("2");
			break;
		case R.id.guDetails_stime:
			selectDateDialog("1");
			break;
		case R.id.guDetails_etime:
			selectDateDialog("2");
			break;
		case R.id.guDetails_importent:
			setEditTextMoney("3");
			break;
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		}
	}
	/**
	 * 读取对应输入框的内容
	 * 
	 */
	public void setEditTextMoney(String flag){
		// The flag string is parsed to an int, so only "1", "2" or "3" select a field; a
		// non-numeric string throws NumberFormatException.
		switch(Integer.valueOf(flag)){//判断是哪个EditText执行相应的方法
		case 1:
			String smoney = guDetails_smoney.getText().toString();
			break;
		case 2:
			String emoney = guDetails_emoney.getText().toString();
			break;
		case 3:
			String importent = guDetails_importent.getText().toString();
			break;
		}
	}
	/**
	 * 让用户选择日期
	 * 
	 */
	public void selectDateDialog(String flag){
		// Kept final so the anonymous listener below can read which field to fill.
		final int date = Integer.valueOf(flag);
		Calendar ca = Calendar.getInstance();//得到日期
		// The picker opens on today's date, taken from a fresh Calendar each time.
		DatePickerDialog date_dialog = new DatePickerDialog(GetUseDetailsActivity.this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// monthOfYear从0开始
						if(date==1){
							// monthOfYear counts from 0, so picking the fifth day of the third
							// month gives monthOfYear 2 and text ending in "-3-5", with no zero
							// padding.
							guDetails_stime.setText(year+ "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth);
						}else if(date==2){
							guDetails_etime.setText(year+ "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth);
						}
					}

				}, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH),
				ca.get(Calendar.DAY_OF_MONTH));
		// A touch outside the picker dismisses it and leaves the field as it was.
		date_dialog.setCanceledOnTouchOutside(true);//设置外边框区域为可取消状态
		date_dialog.show();
	}
	//杀掉此activity时输入法从屏幕消失
	public void finish(){
		// Closing the keyboard before super.finish keeps it from staying on screen after this
		// window goes away.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(guDetails_importent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		super.finish();
	}
}
