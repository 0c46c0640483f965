/*
 * Registers a new account through a chain of three requests. Submit copies the four trimmed inputs
 * into fields and, if name, password and mobile are non-empty, starts the login-name check. Each
 * OK reply in the handler starts the next step: name check, then mobile check, then registration.
 * These steps use the stored fields rather than rereading the form. Any non-OK reply shows its
 * message and ends the chain, and a successful registration shows the message and finishes the
 * screen.
 */
package com.belsarel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.runnable.UserNameIsUseRunnable;
import com.belsarel.runnable.UserPhoneIsUseRunnable;
import com.belsarel.runnable.UserRegisterRunnable;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;

/**
 * 用户注册：先验证用户名、手机号是否被占用，再注册，成功后回到登录界面
 */
public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_image = null;
	private TextView text_title = null;
	private EditText register_loginname = null;
	private EditText register_password = null;
	private EditText register_mobile = null;
	private EditText register_referee = null;

	/**
	 * Snapshot of the form taken at submit. The handler's later steps read these, so edits made
	 * while the chain runs are not sent.
	 */
	private String loginname = null;
	private String password = null;
	private String mobile = null;
	/**
	 * The only optional input; it is not checked at submit.
	 */
	private String referee = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_user_register_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		initView();
	}

	private void initView() {
		back_image = $(R.id.back_image);
		back_image.setOnClickListener(this);
		text_title = $(R.id.title_text);
		text_title.setText("注册");
		register_loginname = $(R.id.register_loginname);
		register_password = $(R.id.register_password);
		register_mobile = $(R.id.register_mobile);
		register_referee = $(R.id.register_referee);
		$(R.id.register_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_submit:
			loginname = register_loginname.getText().toString().trim();
			password = register_password.getText().toString().trim();
			mobile = register_mobile.getText().toString().trim();
			referee = register_referee.getText().toString().trim();
			if (TextUtils.isEmpty(loginname)) {
				toast("用户名不能为空");
			} else if (TextUtils.isEmpty(password)) {
				toast("密码不能为空");
			} else if (TextUtils.isEmpty(mobile)) {
				toast("手机号不能为空");
			} else {
				ThreadUtil.execute(new UserNameIsUseRunnable(handler, loginname));
			}
			break;
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (isDestory) return;
			LPResultBean result = (LPResultBean) msg.obj;
			// Any non-OK reply, whichever step sent it, stops the chain here with the server
			// message, so the later steps never start.
			if (msg.arg1 != AppConfig.HTTP_REQUEST_OK) {
				toast(result.getMessage());
				return;
			}
			switch (msg.what) {
			case AppConfig.USER_NAME_ISUSE:// 用户名可用
				ThreadUtil.execute(new UserPhoneIsUseRunnable(handler, mobile));
				break;
			case AppConfig.USER_PHONE_ISUSE:// 手机号可用
				ThreadUtil.execute(new UserRegisterRunnable(handler, loginname, password, mobile,
						TextUtils.isEmpty(referee) ? null : referee));
				break;
			case AppConfig.USER_REGISTER:// 注册成功
				toast(result.getMessage());
				// No login request is made here; the screen just finishes after showing the
				// message.
				AppManager.getInstance().finishActivity(UserRegisterActivity.this);
				break;
			}
		}
	};
}
