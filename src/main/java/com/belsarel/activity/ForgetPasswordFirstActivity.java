package com.belsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.runnable.UserSecurityCodeRunnable;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;

/**
 * 找回密码（第一步）：手机号 + 短信验证码
 */
public class ForgetPasswordFirstActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_image = null;
	private TextView text_title = null;
	private EditText account_mobile = null;
	private EditText id_user_code = null;

	/**
	 * 服务器返回过来的验证码及其手机号
	 */
	private String verify_code = null;
	private String code_phone = null;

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
		text_title.setText("找回密码1/2");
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
			code_phone = phone;
			ThreadUtil.execute(new UserSecurityCodeRunnable(phone, "6", handler));
			break;
		case R.id.next_step:
			String code = id_user_code.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				toast("验证码不能为空！");
				return;
			}
			if (!code.equals(verify_code)) {
				toast("验证码输入不正确！");
				return;
			}
			Intent it = new Intent(this, ForgetPasswordSecondActivity.class);
			it.putExtra("phonenum", code_phone);
			startActivity(it);
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (isDestory) return;
			LPResultBean result = (LPResultBean) msg.obj;
			switch (msg.what) {
			case 203:// 发送验证码请求
				if (msg.arg1 == 2) {
					verify_code = result.getResult();
					toast("验证码已发送");
				} else {
					toast(result.getMessage());
				}
				break;
			}
		}
	};
}
