/*
 * Lets the user set a new password for the phone number passed in by the previous screen, encrypts
 * it, and submits it on a worker thread. initView reads the phone number from the Intent, onClick
 * validates the two entries and starts UserResetPasswordRunnable, and that runnable reports back
 * through the handler field. The handler then closes the shared progress dialog on failure or
 * turns it into a success dialog whose button closes this screen and the first forgot-password
 * screen. remind_dialog is shared by onClick and the handler, so the dialog is always shown before
 * any reply can arrive.
 */
package com.belsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.belsarel.dialog.RemindInfoDialog;
import com.belsarel.runnable.UserResetPasswordRunnable;
import com.belsarel.util.MyCodec;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;

/**
 * 重置密码界面
 * 
 */
public class ForgetPasswordSecondActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_image = null;
	private TextView text_title = null;
	private EditText new_pwd = null;
	private EditText confirm_pwd = null;
	private Button btn_confirm = null;
	/**
	 * Filled once in initView from the "phonenum" extra; it stays null when that extra is missing
	 * or empty, and is passed to the runnable as it is.
	 */
	private String mobilephone = null;

	/**
	 * Built lazily on the first valid submit and then reused, so later submits show the same
	 * dialog again instead of stacking new ones.
	 */
	private RemindInfoDialog remind_dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_second_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);

		text_title = (TextView) findViewById(R.id.title_text);
		text_title.setText(getResources().getString(R.string.tv_retrieve_password_s));
		new_pwd = (EditText) findViewById(R.id.new_pwd);
		confirm_pwd = (EditText) findViewById(R.id.confirm_pwd);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		Intent intent = getIntent();
		if (!TextUtils.isEmpty(intent.getStringExtra("phonenum"))) {
			mobilephone = intent.getStringExtra("phonenum");
		} else {
			toast("手机号为空");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_image:
				AppManager.getInstance().finishActivity(this);
				break;
			case R.id.btn_confirm:
				String new_password = new_pwd.getText().toString().trim();
				String confirm_password = confirm_pwd.getText().toString()
						.trim();
				// Checks run in this order, so only the first failing rule is reported: for "abc"
				// and "abc" the entries match and the length hint is shown, while for "" the empty
				// message wins.
				if (TextUtils.isEmpty(new_password)) {
					toast("新密码不能为空");
				} else if (!new_password.equals(confirm_password)) {
					toast("两次密码输入不一致");
				} else if (new_password.length() < 6 || new_password.length() > 20) {
					toast(getResources().getString(R.string.new_password_hint));
				} else {
					// 加密失败时不提交
					String rePwd;
					try {
						// confirm_password is encrypted here; it is equal to new_password at this
						// point because the branch above has already checked it.
						rePwd = MyCodec.encrypt(confirm_password, "KEY_HERE");
					} catch (Exception e) {
						e.printStackTrace();
						toast("密码修改失败");
						// Leaving the switch case here skips the dialog and the request, so
						// nothing is sent when encryption throws.
						break;
					}
					if (remind_dialog == null) {
						remind_dialog = new RemindInfoDialog(
								ForgetPasswordSecondActivity.this);
						// The three texts are set only when the dialog is first created; reuse
						// keeps them.
						remind_dialog.setContent("正在修改密码……", "密码修改失败", "密码修改成功，确认重新登录");
					}
					remind_dialog.show();
					// The runnable posts its reply to handler, whose handleMessage runs on the
					// thread that created this Activity, so it can touch the views.
					ThreadUtil.execute(new UserResetPasswordRunnable(handler, mobilephone, rePwd));
				}
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Replies that arrive after the Activity's isDestory flag is set are dropped, so no
			// view or dialog of a finished screen is used.
			if (!isDestory) {
				LPResultBean result = (LPResultBean) msg.obj;
				switch (msg.what) {
					case AppConfig.USER_RESET_PWD:
						// For USER_RESET_PWD, any arg1 other than HTTP_REQUEST_OK is treated as failure and shows the
						// server message.
						if (msg.arg1 != AppConfig.HTTP_REQUEST_OK) {
							toast(result.getMessage());
							remind_dialog.dismiss();
						} else {
							// Only status "w001" switches the dialog to its success state; other
							// statuses with arg1 HTTP_REQUEST_OK leave the dialog showing.
							if (result.getStatus().equals("w001")) {
								if (remind_dialog != null) {
									remind_dialog.setDialogStatus(RemindInfoDialog.DIALOG_STATUS_SUCCESS);
									// The success button closes this Activity and then the first
									// step of the flow, which returns the user past both screens.
									remind_dialog.setButton(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											remind_dialog.dismiss();
											AppManager.getInstance().finishActivity(
													ForgetPasswordSecondActivity.this);
											AppManager.getInstance().finishActivity(ForgetPasswordFirstActivity.class);
										}
									});
								}
							}
						}
						break;
				}
			}
		};
	};
}
