/*
 * Suggestion list built on FeedbackListActivity. It shows the write button, which opens
 * IwantToSuggestActivity. Each page of ten comes from UserMySuggestRunnable and is parsed into
 * UserSuggestBean rows. The list reloads when the shared AppConfig.isChange flag is set.
 */
package com.belsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.R;
import com.belsarel.bean.UserSuggestBean;
import com.belsarel.runnable.UserMySuggestRunnable;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.util.TimeUtil;

import java.util.List;

/**
 * 我的建议
 */
public class MySuggestActivity extends FeedbackListActivity<UserSuggestBean> {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		title_text.setText("我的建议");
		feedback_write.setText("我要建议");
		// The button is hidden in the shared layout, so only this screen makes it visible.
		feedback_write.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 发送建议后回到本页时重新加载
		if (AppConfig.isChange) {
			// The flag is cleared before refreshing, so one change causes one reload.
			AppConfig.isChange = false;
			onRefresh();
		}
	}

	@Override
	protected void getData(Handler handler, String mkey, int pageNumber) {
		ThreadUtil.execute(new UserMySuggestRunnable(handler, mkey, 10, pageNumber));
	}

	@Override
	protected List<UserSuggestBean> parse(String rows) {
		return JsonUtil.Json2Lists(rows, UserSuggestBean.class);
	}

	@Override
	protected void setItem(UserSuggestBean item, TextView content, TextView time, TextView reply) {
		content.setText(item.getJycontent());
		time.setText(TimeUtil.timeMillisToStr(item.getJydate()));
		// Boolean.TRUE.equals treats a null getIfhy like false, so such a row shows the waiting
		// text.
		reply.setText(Boolean.TRUE.equals(item.getIfhy()) ? "客服回复：" + item.getHfcontent() : "等待客服回复");
	}

	@Override
	public void onClick(View v) {
		// The write button is handled here; other clicks, such as back, go to the base class.
		if (v.getId() == R.id.feedback_write) {
			startActivity(new Intent(this, IwantToSuggestActivity.class));
		} else {
			super.onClick(v);
		}
	}
}
