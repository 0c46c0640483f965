/*
 * Second step of the login-password change: it checks that the new password is not empty and
 * matches its confirmation, then sends it with the current user's key and phone number through
 * UserChangePwdRunnable on a worker thread. A RemindInfoDialog shows the request's progress, and
 * handler either turns it to its success state or closes it and shows the server message. On
 * success, pressing the dialog button clears the user data in memory and in storage, then opens
 * the login screen so the user signs in again.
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
import com.belsarel.runnable.UserChangePwdRunnable;
import com.belsarel.util.SPUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;

/**
 * 修改登录密码（第二步）
 */
public class ChangeLoginPwdSecondActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 返回按钮
	 */
	private ImageView back_image = null;
	
	/**
	 * 标题
	 */
	private TextView text_title = null;
	
	/**
	 * 提醒信息对话框
	 */
	private RemindInfoDialog remind_dialog = null;
	
	/**
	 * 新密码editText
	 */
	private EditText edit_new_pwd = null;
	
	/**
	 * 确认新密码editText
	 */
	private EditText edit_confirm_pwd = null;
	
	/**
	 * 提交按钮
	 */
	private Button submit = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_second_activity);
		SystemBarTintUtil.SystemBarTint(ChangeLoginPwdSecondActivity.this, R.color.app_color);
		initView();
	}
	
	/**
	 * 初始化
	 */
	private void initView() {
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		
		text_title = (TextView) findViewById(R.id.title_text);
		text_title.setText("修改登录密码2/2");
		
		edit_new_pwd = (EditText) findViewById(R.id.edit_new_pwd);
		edit_confirm_pwd = (EditText) findViewById(R.id.edit_confirm_pwd);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit:
				changePassword();
				break;
			case R.id.back_image:
				AppManager.getInstance().finishActivity(this);
				break;
		}
	}

	/**
	 * 修改密码
	 */
	private void changePassword() {
		String new_pwd = edit_new_pwd.getText().toString().trim();
		String confirm_pwd = edit_confirm_pwd.getText().toString().trim();
		
		// Both inputs are trimmed first, so surrounding spaces neither count as content nor cause
		// a mismatch.
		if(TextUtils.isEmpty(new_pwd)) {
			toast("新密码不能为空");
		} else if(!confirm_pwd.equals(new_pwd)) {
			toast("两次密码输入不一致");
		} else {
			
			// The dialog is built once and reused on later submits, keeping the loading, failure
			// and success texts set here.
			if(remind_dialog == null) {
				remind_dialog = new RemindInfoDialog(ChangeLoginPwdSecondActivity.this);
				/*提醒对话框的内容*/
				remind_dialog.setContent(R.string.change_loadding,R.string.change_fail,R.string.change_ok);
			}
			
			remind_dialog.show();
			// The confirmation value is sent; after the checks above it is equal to new_pwd.
			ThreadUtil.execute(new UserChangePwdRunnable(handler, confirm_pwd, AppConfig.users.getMkey(), AppConfig.users.getUmobile()));
		}
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Replies that arrive after the isDestory flag is set are ignored.
			if(isDestory) return;
			LPResultBean result = (LPResultBean) msg.obj;
			
			switch (msg.what) {
			case AppConfig.USER_CHANGE_PWD:// 修改密码
				if(msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					// On success the dialog stays open; logout happens only when the user presses
					// its button.
					remind_dialog.setDialogStatus(RemindInfoDialog.DIALOG_STATUS_SUCCESS);
					remind_dialog.setButton(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							remind_dialog.dismiss();
							
							// 清除用户数据
							AppConfig.users = null;
							// Stored user info is cleared as well as the global object, so the
							// session is gone for later screens and later launches.
							SPUtil.cleanUserInfo(ChangeLoginPwdSecondActivity.this);
							AppManager.getInstance().clearAllFlag();
				            Intent it = new Intent(ChangeLoginPwdSecondActivity.this, UserLoginActivity.class);
				            it.putExtra("isFlag", true);
				            it.putExtra("logout", 1);
							startActivity(it);
							AppManager.getInstance().finishNoFlagActivity();
						}
					});
				} else {
					// On failure the server message is shown and the dialog closed, leaving the
					// form filled so the user can submit again.
					toast(result.getMessage());
					remind_dialog.dismiss();
				}
				break;
			}
		}
	};
}
