/*
 * Lists twenty records generated in place by addDatas in a ListView; nothing is loaded from
 * elsewhere. initView fills recodeList before creating the adapter, and the adapter keeps that
 * same List object. Tapping any row opens NewesTinterviewItemActivity with no extras, so every row
 * leads to the same screen; the back arrow closes through AppManager.
 */
package com.belsarel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.NewesTinterviewRecord;

import java.util.ArrayList;
import java.util.List;

public class NewesTinterviewRecordActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/** 返回按钮 */
	private ImageView back_image;
	/** 标题 */
	private TextView title_text;
	/** 条目 */
	private ListView lv_newes_tv_recode;
	/** 条目数据 */
	private List<NewesTinterviewRecord> recodeList = null;
	/** Adapter */
	private RecodeAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newes_tinterview_record);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("最近采访");
		lv_newes_tv_recode = (ListView) findViewById(R.id.lv_newes_tv_recode);
		recodeList = new ArrayList<NewesTinterviewRecord>();
		addDatas();
		adapter = new RecodeAdapter(this, recodeList);
		lv_newes_tv_recode.setAdapter(adapter);
		lv_newes_tv_recode.setOnItemClickListener(this);
	}

	/**
	 * 添加条目数据
	 */
	private void addDatas() {
		// Ids run from 201505 upward: for i below 10 the string is zero-padded, e.g. i = 3 gives
		// "03", which parses to 3 and yields 201508; i = 12 gives "12" and 201517, so the padding
		// does not change the number and the last id is 201524.
		for (int i = 0; i < 20; i++) {
			NewesTinterviewRecord recode = new NewesTinterviewRecord();
			recode.setId(201505 + Long.valueOf((i / 10) == 0 ? "0" + i : ""
					+ i));
			recode.setTitle("购店可分期，一点不操心" + i);
			recodeList.add(recode);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		}
	}

	/**
	 * ListView条目点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position and id are not read; the opened screen receives nothing about the tapped
		// record.
		Intent intent = new Intent(this, NewesTinterviewItemActivity.class);
		startActivity(intent);
	}

	/**
	 * 条目Adapter
	 */
	private class RecodeAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<NewesTinterviewRecord> list;

		public RecodeAdapter(Context context, List<NewesTinterviewRecord> list) {
			super();
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView draws no rows instead of failing.
			return list == null ? 0 : list.size();
		}

		@Override
		public NewesTinterviewRecord getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the position as the row id, not the record's own id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler holder;
			// A row is inflated and its two TextViews cached in a ViewHodler tag only when no
			// recycled row is offered; otherwise the cached holder is reused and findViewById is
			// skipped.
			if (convertView == null) {
				holder = new ViewHodler();
				convertView = inflater.inflate(R.layout.newes_tv_record_item,
						parent, false);
				holder.id = (TextView) convertView
						.findViewById(R.id.tv_newes_record_id);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_newes_record_title);

				convertView.setTag(holder);
			} else {
				holder = (ViewHodler) convertView.getTag();
			}
			// Both texts are set on every call, because a recycled row still shows the record it
			// held before.
			holder.id.setText("【" + list.get(position).getId() + "】");
			holder.title.setText(list.get(position).getTitle().toString());
			return convertView;
		}
	}

	/**
	 * 条目View控件
	 */
	private class ViewHodler {
		TextView id;
		TextView title;

		public TextView getId() {
			return id;
		}

		public TextView getTitle() {
			return title;
		}
	}
}
