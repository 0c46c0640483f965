/*
 * Collects a new payment password twice and submits it. A submit tap checks that the trimmed first
 * entry is non-empty and that both entries match, then runs UserSetPayPasswordRunnable on a worker
 * with the user's session key. The handler shows the server message for the USER_SET_PAY_PWD
 * reply. On success it asks AppManager to finish ChangeLoginPwdFirstActivity and then this screen.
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
import com.belsarel.runnable.UserSetPayPasswordRunnable;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;

/**
 * 设置支付密码（第二步）
 */
public class PayPasswordSecondActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_image = null;
	private TextView text_title = null;
	private EditText pay_pwd_new = null;
	private EditText pay_pwd_confirm = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_pay_password_second_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		initView();
	}

	private void initView() {
		back_image = $(R.id.back_image);
		back_image.setOnClickListener(this);
		text_title = $(R.id.title_text);
		text_title.setText("设置支付密码2/2");
		pay_pwd_new = $(R.id.pay_pwd_new);
		pay_pwd_confirm = $(R.id.pay_pwd_confirm);
		$(R.id.pay_pwd_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_pwd_submit:
			// Both inputs are trimmed before comparing, so surrounding spaces are ignored: " ab"
			// and "ab " count as equal.
			String new_pwd = pay_pwd_new.getText().toString().trim();
			String confirm_pwd = pay_pwd_confirm.getText().toString().trim();
			if (TextUtils.isEmpty(new_pwd)) {
				toast("支付密码不能为空");
			} else if (!confirm_pwd.equals(new_pwd)) {
				toast("两次密码输入不一致");
			} else {
				// The handler field is declared further down but is already set, because field
				// initializers run at construction, before any click.
				ThreadUtil.execute(new UserSetPayPasswordRunnable(handler, new_pwd, AppConfig.users.getMkey()));
			}
			break;
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Replies that arrive after the isDestory flag is set are ignored.
			if (isDestory) return;
			LPResultBean result = (LPResultBean) msg.obj;
			switch (msg.what) {
			case AppConfig.USER_SET_PAY_PWD:// 设置支付密码
				toast(result.getMessage());
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					// ChangeLoginPwdFirstActivity is finished by class first, then this instance.
					AppManager.getInstance().finishActivity(ChangeLoginPwdFirstActivity.class);
					AppManager.getInstance().finishActivity(PayPasswordSecondActivity.this);
				}
				break;
			}
		}
	};
}
