/*
 * Complaint list built on FeedbackListActivity: requests ten complaints per page through
 * UserMyComplaint, maps rows to ComplaintBean and shows the text, time and reply state of each.
 */
package com.belsarel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.belsarel.bean.ComplaintBean;
import com.belsarel.runnable.UserMyComplaint;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.util.TimeUtil;

import java.util.List;

/**
 * 我的投诉
 */
public class MyComplaintActivity extends FeedbackListActivity<ComplaintBean> {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Set after super.onCreate, which inflates the layout and looks up title_text.
		title_text.setText("我的投诉");
	}

	@Override
	protected void getData(Handler handler, String mkey, int pageNumber) {
		ThreadUtil.execute(new UserMyComplaint(handler, mkey, 10, pageNumber));
	}

	@Override
	protected List<ComplaintBean> parse(String rows) {
		return JsonUtil.Json2Lists(rows, ComplaintBean.class);
	}

	@Override
	protected void setItem(ComplaintBean item, TextView content, TextView time, TextView reply) {
		content.setText(item.getTscontent());
		time.setText(TimeUtil.timeMillisToStr(item.getTsdate()));
		// When isIfhy is true the service reply is shown with a prefix; otherwise the row shows
		// the waiting text.
		reply.setText(item.isIfhy() ? "客服回复：" + item.getHfcontent() : "等待客服回复");
	}
}
