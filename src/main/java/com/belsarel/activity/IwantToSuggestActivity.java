/*
 * Lets the user type a suggestion and send it, with a CircularProgressButton showing the state of
 * the send. A click with non-empty text at progress 0 stores the text in content, sets progress 50
 * and posts message 0 two seconds later. The handler then starts UserSendSuggestRunnable, and its
 * USER_SEND_SUGGEST reply sets progress to 100 or -1 and toasts the reply's message. Later clicks
 * reset the button from -1 or 100 back to 0; the reset from 100 also clears the text box.
 */
package com.belsarel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.runnable.UserSendSuggestRunnable;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.TextUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.view.progressbutton.CircularProgressButton;

//我要建议
public class IwantToSuggestActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back_image = null;				//返回键
	private TextView text_title = null;					//标题
	private EditText suggest_content = null;			//用户要填写的建议内容
	private CircularProgressButton report_suggest = null;			//提交按钮
	private TextView text_tip = null;					//提示内容
	private String  content = null; 							//提交的建议内容
	/**
	 * what 0 is the delayed send after the button enters its progress state; USER_SEND_SUGGEST is the server
	 * reply.
	 */
	private Handler handler = new Handler() {
		// For what 0 the message is empty, so result is null and goes unused.
		public void handleMessage(Message msg) {
			if (!isDestory) {
				LPResultBean result = (LPResultBean) msg.obj;
				switch (msg.what) {
				case 0:  //发送建议
					ThreadUtil.execute(new UserSendSuggestRunnable(handler, content, AppConfig.users.getMkey()));
					break;
				case AppConfig.USER_SEND_SUGGEST:  //用户发送反馈
					//获取建议发送结果
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						report_suggest.setProgress(100);
						// Sets the shared AppConfig.isChange flag only after a successful send.
						AppConfig.isChange = true;
					}else {
						report_suggest.setProgress(-1);
					}
					// The reply's message is shown on both success and failure.
					toast(result.getMessage());
					break;
				default:
					break;
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.i_want_to_suggest_activity);
		SystemBarTintUtil.SystemBarTint(this,R.color.app_color);
		initView();
	}

	private void initView() {
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		text_title = (TextView) findViewById(R.id.title_text);
		text_title.setText("我要建议");
		suggest_content = (EditText) findViewById(R.id.suggest_content);
		report_suggest = (CircularProgressButton) findViewById(R.id.report_suggest);
		report_suggest.setOnClickListener(this);
		report_suggest.setIndeterminateProgressMode(true);
		text_tip = (TextView) findViewById(R.id.text_tip);
		TextUtil.setTextColor(text_tip, getResources().getColor(R.color.text_orange), 6, 9);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			AppManager.getInstance().finishActivity(IwantToSuggestActivity.this);
			break;
		case R.id.report_suggest:
			String text = suggest_content.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				toast("建议内容不能为空！");
			} else {
				// Clicks while progress is 50 match no branch, so a send already under way is not
				// repeated.
				if (report_suggest.getProgress() == 0) {
					content = text;	// 只有开始发送时才记下内容，发送中再点不会改掉它
					report_suggest.setProgress(50);
					handler.sendEmptyMessageDelayed(0, 2000);
				} else if (report_suggest.getProgress() == -1) {
					// After a failure, the first click only resets the button; a second click
					// sends again.
					report_suggest.setProgress(0);
				
				} else if (report_suggest.getProgress() == 100) {
					report_suggest.setProgress(0);
					suggest_content.setText("");
				} 
			}
			break;
		default:
			break;
		}
	}
}
