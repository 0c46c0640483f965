/*
 * Rating list built on FeedbackListActivity. Rows stay as raw JSONObject, so no bean class is
 * needed: each page of ten comes from UserMyEvaluation, and each row shows the body, send time and
 * score.
 */
package com.belsarel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.belsarel.runnable.UserMyEvaluation;
import com.belsarel.util.ThreadUtil;
import com.belsarel.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的评价（评价内容body、评分dafen）
 */
public class MyEvaluationActivity extends FeedbackListActivity<JSONObject> {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		title_text.setText("我的评价");
	}

	@Override
	protected void getData(Handler handler, String mkey, int pageNumber) {
		ThreadUtil.execute(new UserMyEvaluation(handler, mkey, 10, pageNumber));
	}

	@Override
	protected List<JSONObject> parse(String rows) throws JSONException {
		// A malformed array throws JSONException up to the base handler, which logs it and leaves
		// the list as it was.
		JSONArray array = new JSONArray(rows);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	@Override
	protected void setItem(JSONObject item, TextView content, TextView time, TextView reply) {
		// The opt getters return an empty string or 0 for a missing key, so a missing body shows
		// blank and a missing senddate is formatted from 0.
		content.setText(item.optString("body"));
		time.setText(TimeUtil.timeMillisToStr(item.optLong("senddate")));
		// A dafen of 5 shows as "评分：5分"; a missing dafen shows "评分：分".
		reply.setText("评分：" + item.optString("dafen") + "分");
	}
}
