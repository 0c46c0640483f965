/*
 * Lists notices ten per page, appending each page as the list is scrolled to the bottom. There is
 * no pull to refresh: page 1 is requested once in onCreate, and onLoad asks for the next page.
 * nList is shared with the inner adapter. A tap opens WebViewActivity on the detail URL built from
 * the notice id.
 */
package com.belsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.bean.NewNoticeBean;
import com.belsarel.runnable.NewNoticeListRunnable;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.view.MyListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表，每页10条，滑到底部加载下一页；点击公告打开详情
 */
public class NewNoticeListActivity extends BaseActivity implements View.OnClickListener,
		MyListView.ILoadListener, AdapterView.OnItemClickListener {

	private MyListView notice_list = null;
	private List<NewNoticeBean> nList = new ArrayList<NewNoticeBean>();
	private NoticeAdapter adapter = null;
	/**
	 * The last page requested. It is rolled back when a later page comes back empty, so the next
	 * load retries that page number.
	 */
	private int pageNumber = 1;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (isDestory) return;
			LPResultBean result = (LPResultBean) msg.obj;
			switch (msg.what) {
			case AppConfig.NEW_NOTICE_LIST:// 公告列表
				// The load-more footer is released first, whatever the outcome of the reply.
				notice_list.loadComplete();
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					try {
						JSONArray rows = new JSONObject(result.getResult()).getJSONArray("rows");
						// If page 3 comes back empty, pageNumber drops to 2 and the next onLoad
						// asks for page 3 again. An empty page 1 shows nothing and gives no toast.
						if (rows.length() == 0 && pageNumber > 1) {
							pageNumber--;
							toast("没有更多公告了");
						}
						// Rows are always appended; an empty page adds nothing.
						nList.addAll(JsonUtil.Json2Lists(rows.toString(), NewNoticeBean.class));
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						// A parse error only toasts, and pageNumber is not rolled back.
						toast("公告数据错误");
					}
				} else {
					toast(result.getMessage());
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_notice_list_activity);
		SystemBarTintUtil.SystemBarTint(NewNoticeListActivity.this, R.color.app_color);
		ImageView back_image = $(R.id.back_image);
		back_image.setOnClickListener(this);
		TextView title_text = $(R.id.title_text);
		title_text.setText("公告");
		notice_list = $(R.id.notice_list);
		notice_list.setInterface(this);
		notice_list.setOnItemClickListener(this);
		adapter = new NoticeAdapter();
		notice_list.setAdapter(adapter);
		// Only the first page is requested here; later pages come from onLoad.
		ThreadUtil.execute(new NewNoticeListRunnable(handler, 10, pageNumber));
	}

	@Override
	public void onLoad() {
		pageNumber++;
		ThreadUtil.execute(new NewNoticeListRunnable(handler, 10, pageNumber));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent(this, WebViewActivity.class);
		// The detail URL is the NOTICE_DETAILS prefix followed directly by the notice id.
		it.putExtra("URL", AppConfig.NOTICE_DETAILS + nList.get(position).getId());
		startActivity(it);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		}
	}

	private class NoticeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return nList.size();
		}

		@Override
		public NewNoticeBean getItem(int position) {
			return nList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The item layout's root must be a TextView, because the row is cast and given the
				// notice title directly.
				convertView = LayoutInflater.from(NewNoticeListActivity.this).inflate(
						R.layout.home_notice_list_item, parent, false);
			}
			((TextView) convertView).setText(getItem(position).getNtitle());
			return convertView;
		}
	}
}
