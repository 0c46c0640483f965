/*
 * Settings page that loads the profile, edits nickname and sex, opens the account and about pages,
 * and logs out. onCreate wires the views and requests the profile. The edit dialog validates
 * input, stores the pending value in new_nickname or new_sex, and starts the matching update
 * request. All replies go to one handler, which shows the message and stops on any non-OK reply.
 * Otherwise it fills the fields or applies the stored value to its text view and, for the
 * nickname, to the cached user and saved preferences.
 */
package com.belsarel.activity;

import android.content.Intent;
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
import com.belsarel.runnable.UserGetInfoRunnable;
import com.belsarel.runnable.UserUpdataNickNameRunnable;
import com.belsarel.runnable.UserUpdateSexRunnable;
import com.belsarel.util.SPUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.view.MyDialogView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置：个人资料（昵称、性别）、账户与安全、关于、退出登录
 */
public class SetUpActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_image = null;
	private TextView text_title = null;
	private TextView setup_loginname = null;
	private TextView setup_nickname_text = null;
	private TextView setup_sex_text = null;

	/**
	 * Pending values, set just before their update request starts and read when the reply arrives.
	 * A second edit made before the first reply overwrites them, so the screen shows the last
	 * entry.
	 */
	private String new_nickname = null;
	private String new_sex = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_setup_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		initView();
		// Fetches loginname, nickname and usex; until the reply arrives, the text views keep their
		// layout values.
		ThreadUtil.execute(new UserGetInfoRunnable(handler, AppConfig.users.getMkey()));
	}

	private void initView() {
		back_image = $(R.id.back_image);
		back_image.setOnClickListener(this);
		text_title = $(R.id.title_text);
		text_title.setText("设置");
		setup_loginname = $(R.id.setup_loginname);
		setup_nickname_text = $(R.id.setup_nickname_text);
		setup_sex_text = $(R.id.setup_sex_text);
		$(R.id.setup_nickname).setOnClickListener(this);
		$(R.id.setup_sex).setOnClickListener(this);
		$(R.id.setup_account_security).setOnClickListener(this);
		$(R.id.setup_about).setOnClickListener(this);
		$(R.id.setup_logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is reused for whichever screen the tapped item opens; the dialog and back
		// cases leave it unused.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.setup_nickname:
			// The dialog title string doubles as the mode key: changeInfoDialog compares it with
			// 昵称 to choose the nickname path, and anything else takes the sex path.
			changeInfoDialog("昵称", setup_nickname_text.getText().toString());
			break;
		case R.id.setup_sex:
			changeInfoDialog("性别（男/女）", setup_sex_text.getText().toString());
			break;
		case R.id.setup_account_security:
			it.setClass(this, AccountSecurityActivity.class);
			startActivity(it);
			break;
		case R.id.setup_about:
			it.setClass(this, AboutActivity.class);
			startActivity(it);
			break;
		case R.id.setup_logout:
			// 清除用户数据
			AppConfig.users = null;
			SPUtil.cleanUserInfo(this);
			AppManager.getInstance().clearAllFlag();
			it.setClass(this, UserLoginActivity.class);
			// isFlag true makes UserLoginActivity call setFlag(true), and logout 1 makes it open
			// MainActivity after a successful login.
			it.putExtra("isFlag", true);
			it.putExtra("logout", 1);
			startActivity(it);
			AppManager.getInstance().finishNoFlagActivity();
			break;
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		}
	}

	private void changeInfoDialog(final String name, String info) {
		final MyDialogView dialog = new MyDialogView(this, R.style.MyDialog, R.layout.changepersoninfo);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		View view = dialog.getCustomView();
		((TextView) view.findViewById(R.id.cpinfo_title)).setText(name);
		final EditText cpinfo_et = (EditText) view.findViewById(R.id.cpinfo_et);
		cpinfo_et.setText(info);
		view.findViewById(R.id.cpinfo_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = cpinfo_et.getText().toString().trim();
				// A nickname only has to be non-empty after trim. Sex must be exactly 男 or 女, so "
				// 男 " passes once trimmed but any other word is rejected.
				if (name.equals("昵称")) {
					if (TextUtils.isEmpty(value)) {
						toast("昵称不能为空");
						return;
					}
					new_nickname = value;
					ThreadUtil.execute(new UserUpdataNickNameRunnable(handler, AppConfig.users.getMkey(), value));
				} else {
					if (!value.equals("男") && !value.equals("女")) {
						toast("请输入男或女");
						return;
					}
					new_sex = value;
					ThreadUtil.execute(new UserUpdateSexRunnable(handler, AppConfig.users.getMkey(), value));
				}
				// Dismissed only after a valid value has started its request; invalid input
				// returns early and leaves the dialog open for correction.
				dialog.dismiss();
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (isDestory) return;
			LPResultBean result = (LPResultBean) msg.obj;
			// Checked before the switch, so a failed reply to any of the three requests only shows
			// its message and leaves every text view unchanged.
			if (msg.arg1 != AppConfig.HTTP_REQUEST_OK) {
				toast(result.getMessage());
				return;
			}
			switch (msg.what) {
			case AppConfig.USER_GET_INFORMATION:// 个人资料
				try {
					// A missing key or bad JSON throws JSONException, which is printed. Fields set
					// before the failing key stay set; for example, a reply without nickname sets
					// loginname but leaves nickname and sex as they were.
					JSONObject json = new JSONObject(result.getResult());
					setup_loginname.setText(json.getString("loginname"));
					setup_nickname_text.setText(json.getString("nickname"));
					setup_sex_text.setText(json.getString("usex"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case AppConfig.USER_UPDATE_NICK_NAME:// 修改昵称
				setup_nickname_text.setText(new_nickname);
				// The nickname also goes to the cached user and saved preferences and raises
				// isModifyUserInfo; sex updates only this text view.
				AppConfig.users.setNickname(new_nickname);
				SPUtil.saveUserNickName(SetUpActivity.this, new_nickname);
				AppConfig.isModifyUserInfo = true;
				toast(result.getMessage());
				break;
			case AppConfig.USER_UPDATE_SEX:// 修改性别
				setup_sex_text.setText(new_sex);
				toast(result.getMessage());
				break;
			}
		}
	};
}
