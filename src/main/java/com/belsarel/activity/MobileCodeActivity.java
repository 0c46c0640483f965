/*
 * Common screen for entering a phone number and an SMS code. A subclass gives the title, the code
 * type sent with the request, and the action once the code matches. The send button starts
 * UserSecurityCodeRunnable; its USER_GET_CODE reply stores the returned code. The next button then
 * compares the typed code against it locally. Every other message reaching the handler goes to
 * onReply, so subclasses can post their own requests to the same handler.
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
import com.belsarel.runnable.UserSecurityCodeRunnable;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;

/**
 * 手机号 + 短信验证码：验证码与服务器返回的一致后进入 onCodeChecked
 */
public abstract class MobileCodeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_image = null;
	private TextView text_title = null;
	private EditText account_mobile = null;
	private EditText id_user_code = null;

	/**
	 * 服务器返回过来的验证码及其手机号
	 */
	private String verify_code = null;
	/**
	 * Set when the send button is pressed, before any reply, so it records the number of the
	 * latest request even if the field is later edited.
	 */
	protected String code_phone = null;

	/** 标题 */
	protected abstract String title();

	/** 验证码用途（AppConfig 中的验证码类型） */
	protected abstract String codeNumber();

	/** 验证码正确 */
	protected abstract void onCodeChecked();

	/** 验证码以外的请求结果 */
	protected void onReply(Message msg, LPResultBean result) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_mobile_code_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		initView();
	}

	private void initView() {
		back_image = $(R.id.back_image);
		back_image.setOnClickListener(this);
		text_title = $(R.id.title_text);
		text_title.setText(title());
		account_mobile = $(R.id.account_mobile);
		id_user_code = $(R.id.id_user_code);
		$(R.id.send_verify_code).setOnClickListener(this);
		$(R.id.next_step).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		case R.id.send_verify_code:
			String phone = account_mobile.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				toast("手机号不能为空！");
				return;
			}
			// The number is kept whether or not the send later succeeds.
			code_phone = phone;
			ThreadUtil.execute(new UserSecurityCodeRunnable(phone, codeNumber(), handler));
			break;
		case R.id.next_step:
			String code = id_user_code.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				toast("验证码不能为空！");
				return;
			}
			// verify_code stays null until a successful USER_GET_CODE reply, so until then any
			// non-empty code is rejected as incorrect.
			if (!code.equals(verify_code)) {
				toast("验证码输入不正确！");
				return;
			}
			onCodeChecked();
			break;
		}
	}

	/**
	 * Protected so subclasses can pass it to their own runnables. Replies are ignored once
	 * isDestory is set.
	 */
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (isDestory) return;
			LPResultBean result = (LPResultBean) msg.obj;
			if (msg.what == AppConfig.USER_GET_CODE) {// 发送验证码请求
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					// A later successful send overwrites the code, so only the most recently
					// returned code is accepted.
					verify_code = result.getResult();
					toast("验证码已发送");
				} else {
					toast(result.getMessage());
				}
			} else {
				onReply(msg, result);
			}
		}
	};
}
