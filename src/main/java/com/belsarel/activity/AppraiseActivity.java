/*
 * Shows the user's complaint and evaluation counts and links to the lists behind them. initView
 * wires the two rows and at once asks UserGetMyNumRunnable for both counts on a worker thread. The
 * handler splits the comma-separated reply into the two TextViews and hides both progress
 * spinners. With no network, no request is made and the spinners are hidden straight away, leaving
 * the counts at their layout text.
 */
package com.belsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.runnable.UserGetMyNumRunnable;
import com.belsarel.util.AppUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;

/**
 * @ClassName: AppraiseActivity
 * @Description: 投诉评价
 * 
 */
public class AppraiseActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_image = null;
	private TextView title_text = null;
	private RelativeLayout mycomplaint_relative = null;
	private RelativeLayout myevaluation_relative = null;
	private TextView complaint_num = null;
	private TextView appraise_num = null;
	private ProgressBar complaint_progress = null;
	private ProgressBar appraise_progress = null;
	/**
	 * Replaced by the split result before it is ever indexed, so the one-element starting array is
	 * never read.
	 */
	private String[] num = new String[1];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appraise_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		initView();
	}

	private void initView() {
		back_image = (ImageView) findViewById(R.id.back_image);
		title_text = (TextView) findViewById(R.id.title_text);
		back_image.setOnClickListener(this);
		title_text.setText("投诉评价");
		mycomplaint_relative = (RelativeLayout) findViewById(R.id.mycomplaint_relative);
		myevaluation_relative = (RelativeLayout) findViewById(R.id.myevaluation_relative);
		complaint_num = (TextView) findViewById(R.id.complaint_num);
		appraise_num = (TextView) findViewById(R.id.appraise_num);
		complaint_progress = (ProgressBar) findViewById(R.id.complaint_progress);
		appraise_progress = (ProgressBar) findViewById(R.id.appraise_progress);
		
		mycomplaint_relative.setOnClickListener(this);
		myevaluation_relative.setOnClickListener(this);
		// USER_MY_COMPLAIN_EVALUATE_NUM is both the request type passed to the runnable and the
		// message code the handler waits for, so the two must stay equal.
		getData(AppConfig.USER_MY_COMPLAIN_EVALUATE_NUM);
	}

	private void getData(int type) {
		// With no network, no reply will ever come to hide the spinners, so they are hidden here.
		if (!AppUtil.isNetworkConnected()){
			complaint_progress.setVisibility(View.GONE);
			appraise_progress.setVisibility(View.GONE);
		}else {
			ThreadUtil.execute(new UserGetMyNumRunnable(handler, AppConfig.users.getMkey(), type));
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (!isDestory) {
				LPResultBean result = (LPResultBean) msg.obj;
				switch (msg.what) {
				case AppConfig.USER_MY_COMPLAIN_EVALUATE_NUM:
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						// The reply lists the evaluation count first and the complaint count
						// second. For example, "3,7" shows 7 complaints and 3 evaluations. Both
						// indexes are read, so the reply must contain at least one comma.
						num = result.getResult().split(",");
						complaint_num.setText(num[1]);
						appraise_num.setText(num[0]);
					} else {
						toast(result.getMessage());
					}
					// The spinners are hidden on both success and failure.
					complaint_progress.setVisibility(View.GONE);
					appraise_progress.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		};
	};

	@Override
	public void onClick(View v) {
		// The two row branches each set their own target on this Intent, and the back branch does
		// not use it.
		Intent it = new Intent();
		switch (v.getId()) {
		// 我的投诉
		case R.id.mycomplaint_relative:
			it.setClass(this, MyComplaintActivity.class);
			startActivity(it);
			break;
		// 我的评价
		case R.id.myevaluation_relative:
			it.setClass(this, MyEvaluationActivity.class);
			startActivity(it);
			break;
		// 返回
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		default:
			break;
		}
	}

}
