/*
 * Signs the user in and stores the session. onCreate reads two extras: isFlag, which is passed to
 * setFlag, and logout, which is kept for later. login() checks that the trimmed account and
 * password are non-empty, then starts UserLoginRunnable. On a successful USER_LOGIN reply the
 * handler parses the user, stores it in AppConfig.users and saved preferences, opens MainActivity
 * when logout is 1, and finishes this screen. Failures show the server message and keep the form.
 */
package com.belsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.bean.UserInfoBean;
import com.belsarel.runnable.UserLoginRunnable;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.SPUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;

/**
 * 用户登录
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 返回按钮
	 */
	private ImageView back_image = null;

	/**
	 * 账号（手机号或用户名）
	 */
	private EditText login_account = null;

	/**
	 * 密码
	 */
	private EditText login_password = null;

	/**
	 * 修改密码后重新登录时为1，登录后进入首页
	 */
	private int logout = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_activity);
		SystemBarTintUtil.SystemBarTint(UserLoginActivity.this, R.color.app_color);
		// Defaults to false when the extra is absent; SetUpActivity's logout passes true.
		setFlag(getIntent().getBooleanExtra("isFlag", false));
		// Any other value, including the default 0, finishes the screen after login without
		// opening MainActivity.
		logout = getIntent().getIntExtra("logout", 0);
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		((TextView) findViewById(R.id.title_text)).setText("登录");
		login_account = (EditText) findViewById(R.id.login_account);
		login_password = (EditText) findViewById(R.id.login_password);
		Button login_submit = (Button) findViewById(R.id.login_submit);
		login_submit.setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_forget_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_submit:
				login();
				break;
			case R.id.login_register:
				startActivity(new Intent(this, UserRegisterActivity.class));
				break;
			case R.id.login_forget_password:
				startActivity(new Intent(this, ForgetPasswordFirstActivity.class));
				break;
			case R.id.back_image:
				AppManager.getInstance().finishActivity(this);
				break;
		}
	}

	/**
	 * 登录
	 */
	private void login() {
		String account = login_account.getText().toString().trim();
		// The password is trimmed too, so surrounding spaces are not sent and a password of only
		// spaces counts as empty.
		String password = login_password.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			toast("请输入手机号或用户名");
		} else if (TextUtils.isEmpty(password)) {
			toast("请输入密码");
		} else {
			// Each tap with valid input starts a new request; a second tap while one is pending is
			// not blocked.
			ThreadUtil.execute(new UserLoginRunnable(handler, account, password));
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (isDestory) return;
			LPResultBean result = (LPResultBean) msg.obj;

			switch (msg.what) {
			case AppConfig.USER_LOGIN:// 登录
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					UserInfoBean user = JsonUtil.Json2T(result.getResult(), UserInfoBean.class);
					// Set just before saveUser, so the in-memory session and the saved one come
					// from the same parsed bean.
					AppConfig.users = user;
					SPUtil.saveUser(UserLoginActivity.this, user);
					toast("登录成功");
					if (logout == 1) {
						startActivity(new Intent(UserLoginActivity.this, MainActivity.class));
					}
					AppManager.getInstance().finishActivity(UserLoginActivity.this);
				} else {
					toast(result.getMessage());
				}
				break;
			}
		}
	};
}
