/*
 * Shows one question and its staff reply, read only from the Intent that started the screen;
 * nothing is fetched or saved here. onCreate sets the layout and tints the system bar, then
 * initView binds the views, copies the six extras into them and wires the back arrow to onClick,
 * which closes the screen through AppManager.
 */
package com.belsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.TimeUtil;

public class NetizenQuestionContextActivity extends BaseActivity implements
		View.OnClickListener {

	/* 头标题 */
	private TextView title_text = null;
	/* 返回 */
	private ImageView back_image = null;

	/* 标题 */
	private TextView qContext_title = null;
	/* 被赞次数 */
	private TextView qContext_lsum = null;
	/* 时间 */
	private TextView qContext_time = null;
	/* 问题描述 */
	private TextView qContext_question = null;
	/* 客服回复时间 */
	private TextView qContext_requestTime = null;
	/* 客服回复描述 */
	private TextView qContext_requestion = null;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_netizen_qcontext);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		// initView must run after setContentView, since every findViewById looks in that layout.
		initView();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("提问内容");
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);

		qContext_title = (TextView) findViewById(R.id.qContext_title);
		qContext_lsum = (TextView) findViewById(R.id.qContext_lsum);
		qContext_time = (TextView) findViewById(R.id.qContext_time);
		qContext_question = (TextView) findViewById(R.id.qContext_question);
		qContext_requestTime = (TextView) findViewById(R.id.qContext_requestTime);
		qContext_requestion = (TextView) findViewById(R.id.qContext_requestion);

		// Missing extras fall back rather than fail: the strings become null, the like count 0,
		// and both times are formatted from 0 milliseconds.
		Intent it = getIntent();
		String qtitle = it.getStringExtra("qtitle");
		qContext_title.setText(qtitle);
		int num = it.getIntExtra("num", 0);
		// Concatenating with an empty string turns the int into text; passing the int itself to
		// setText would make it be read as a resource id.
		qContext_lsum.setText("" + num);
		long qtime = it.getLongExtra("qtime", 0);
		String qtimeStr = TimeUtil.timeMillisToStr(qtime);
		qContext_time.setText(qtimeStr);
		String qcontext = it.getStringExtra("qcontext");
		qContext_question.setText(qcontext);
		long rtime = it.getLongExtra("rtime", 0);
		String rtimeStr = TimeUtil.timeMillisToStr(rtime);
		qContext_requestTime.setText(rtimeStr);
		String rcontext = it.getStringExtra("rcontext");
		qContext_requestion.setText(rcontext);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		}
	}
}
