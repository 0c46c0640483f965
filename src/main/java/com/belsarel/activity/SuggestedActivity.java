/*
 * Shows counts of the user's suggestions and questions, with links to both lists. onResume, on
 * every return to the page, either hides both progress bars when there is no network or requests
 * both counts in one call. The handler splits the reply into the two numbers and hides the bars
 * whether or not the request succeeded. Taps on the two rows open MySuggestActivity and
 * QuestionActivity.
 */
package com.belsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
 * @ClassName: SuggestedActivity
 * @Description: 建议（我的建议、我的提问）
 * 
 */
public class SuggestedActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_image = null;
	private TextView title_text = null;
	private RelativeLayout suggest_relative = null;
	private RelativeLayout question_relative = null;
	private TextView suggest_num = null;
	private TextView question_num = null;
	/**
	 * Hidden once a count reply arrives or when offline; nothing in this class shows them again,
	 * so later refreshes run without a spinner.
	 */
	private ProgressBar suggest_progress = null;
	private ProgressBar question_progress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_suggested_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		back_image = (ImageView) findViewById(R.id.back_image);
		title_text = (TextView) findViewById(R.id.title_text);
		back_image.setOnClickListener(this);
		title_text.setText("建议");
		suggest_relative = (RelativeLayout) findViewById(R.id.feedback_suggest_relative);
		question_relative = (RelativeLayout) findViewById(R.id.feedback_question_relative);
		suggest_num = (TextView) findViewById(R.id.feedback_suggest_num);
		question_num = (TextView) findViewById(R.id.feedback_question_num);
		suggest_progress = (ProgressBar) findViewById(R.id.feedback_suggest_progress);
		question_progress = (ProgressBar) findViewById(R.id.feedback_question_progress);
		suggest_relative.setOnClickListener(this);
		question_relative.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到本页都重新获取次数，发送建议或提问后即可看到
		if (!AppUtil.isNetworkConnected()) {
			// Offline means no request is made, so the count views keep their layout or earlier
			// values.
			suggest_progress.setVisibility(View.GONE);
			question_progress.setVisibility(View.GONE);
		} else {
			// USER_MY_CONSULT_SUGGEST_NUM is passed in here and is also the only msg.what the
			// handler acts on.
			ThreadUtil.execute(new UserGetMyNumRunnable(handler, AppConfig.users.getMkey(), AppConfig.USER_MY_CONSULT_SUGGEST_NUM));
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Equivalent to an early return: nothing runs once isDestory is set.
			if (!isDestory) {
				LPResultBean result = (LPResultBean) msg.obj;
				switch (msg.what) {
				case AppConfig.USER_MY_CONSULT_SUGGEST_NUM:
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						// "建议次数,提问次数"
						String[] num = result.getResult().split(",");
						// For example, a result of "3,5" shows 3 suggestions and 5 questions.
						suggest_num.setText(num[0]);
						question_num.setText(num[1]);
					} else {
						toast(result.getMessage());
					}
					// Runs on both success and failure, so the spinners never stay up after a
					// reply.
					suggest_progress.setVisibility(View.GONE);
					question_progress.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 我的建议
		case R.id.feedback_suggest_relative:
			startActivity(new Intent(this, MySuggestActivity.class));
			break;
		// 我的提问
		case R.id.feedback_question_relative:
			startActivity(new Intent(this, QuestionActivity.class));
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
