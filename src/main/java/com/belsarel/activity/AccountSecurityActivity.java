/*
 * Shows and edits the signed-in user's account details. onCreate wires the rows. When a network is
 * available, it then shows a progress dialog and runs UserGetAccountInfoRunnable on a worker
 * thread. The reply reaches the handler, which fills in the nickname, QQ, masked phone, WeChat and
 * email. The password and phone rows open other activities, while QQ, WeChat and email open an
 * edit dialog. That dialog's email branch posts EmailIdentityRunnable back to the same handler.
 * The proDialog and new_email fields carry state from each request to the handler case that reads
 * it.
 */
package com.belsarel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.runnable.EmailIdentityRunnable;
import com.belsarel.runnable.UserGetAccountInfoRunnable;
import com.belsarel.util.AppUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.view.MyDialogView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: AccountSecurityActivity
 * @Description: 账号与安全
 * 
 */
public class AccountSecurityActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back_image = null;
	private TextView text_title = null;
	private RelativeLayout set_pay_password = null;
	private RelativeLayout change_login_pwd = null;
	private RelativeLayout change_qq = null;
	private RelativeLayout change_phone = null;
	private RelativeLayout change_wechat = null;
	private RelativeLayout change_email = null;
	private TextView personal_account = null;
	private TextView personal_qq = null;
	private TextView personal_phone = null;
	private TextView personal_wechat = null;
	private TextView personal_email = null;

	/**
	 * Assigned only in getData. The USER_GET_ACCOUNT_INFO case dismisses it, so that case depends
	 * on getData having shown it first.
	 */
	private ProgressDialog proDialog = null;
	/**
	 * Keeps the email the user submitted so the EMAIL_IDENTITY_WHAT case can display it once the
	 * server accepts it. Each new submission overwrites it.
	 */
	private String new_email = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_security_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		initView();
		// getData runs after initView because the handler writes into the TextViews that initView
		// looks up.
		getData();
	}

	private void getData() {
		// With no network, nothing is requested and no progress dialog appears, so the fields keep
		// their layout text.
		if (AppUtil.isNetworkConnected()) {
			proDialog = ProgressDialog.show(this, "", "正在加载");
			ThreadUtil.execute(new UserGetAccountInfoRunnable(handler,
					AppConfig.users.getMkey()));
		}
	}

	private void initView() {
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		text_title = (TextView) findViewById(R.id.title_text);
		text_title.setText("账户与安全");
		set_pay_password = (RelativeLayout) findViewById(R.id.set_pay_password);
		change_login_pwd = (RelativeLayout) findViewById(R.id.change_login_pwd);
		set_pay_password.setOnClickListener(this);
		change_login_pwd.setOnClickListener(this);
		change_qq = (RelativeLayout) findViewById(R.id.change_qq);
		change_qq.setOnClickListener(this);
		change_phone = (RelativeLayout) findViewById(R.id.change_phone);
		change_phone.setOnClickListener(this);
		change_wechat = (RelativeLayout) findViewById(R.id.change_wechat);
		change_wechat.setOnClickListener(this);
		change_email = (RelativeLayout) findViewById(R.id.change_email);
		change_email.setOnClickListener(this);
		personal_account = (TextView) findViewById(R.id.personal_account);
		personal_qq = (TextView) findViewById(R.id.personal_qq);
		personal_phone = (TextView) findViewById(R.id.personal_phone);
		personal_wechat = (TextView) findViewById(R.id.personal_wechat);
		personal_email = (TextView) findViewById(R.id.personal_email);
	}

	@Override
	public void onClick(View v) {
		// Shared by every branch, but only the phone and password branches give it a target and
		// start it.
		Intent it = new Intent();
		switch (v.getId()) {
		// 修改qq
		case R.id.change_qq:
			// The dialog is pre-filled with the text the view currently shows, so before the load
			// completes it opens with the layout's default text.
			changeInfoDialog("QQ号", personal_qq.getText().toString());
			break;
		// 修改手机号
		case R.id.change_phone:
			it.setClass(this, PhoneIdentityFirstActivity.class);
			startActivity(it);
			break;
		// 修改微信
		case R.id.change_wechat:
			changeInfoDialog("微信号", personal_wechat.getText().toString());
			break;
		// 修改邮箱
		case R.id.change_email:
			changeInfoDialog("邮箱", personal_email.getText().toString());
			break;
		// 设置支付密码
		case R.id.set_pay_password:
			it.setClass(this, ChangeLoginPwdFirstActivity.class);
			// Both password rows open the same activity. This "from_where" value ("pay_pwd" here,
			// "login_pwd" below) is the only difference between the two launches.
			it.putExtra("from_where", "pay_pwd");
			startActivity(it);
			break;
		// 修改登录密码
		case R.id.change_login_pwd:
			it.setClass(this, ChangeLoginPwdFirstActivity.class);
			it.putExtra("from_where", "login_pwd");
			startActivity(it);
			break;
		// 返回
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		default:
			break;
		}
	}

	/**
	 * The QQ and WeChat values are not sent anywhere, their OK only closes the dialog; the email
	 * is sent with EmailIdentityRunnable.
	 */
	private void changeInfoDialog(final String name, String info) {
		final MyDialogView dialog = new MyDialogView(this, R.style.MyDialog,
				R.layout.changepersoninfo);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		View view = dialog.getCustomView();
		TextView cpinfo_title = (TextView) view.findViewById(R.id.cpinfo_title);
		cpinfo_title.setText(name);
		final EditText cpinfo_et = ((EditText) view.findViewById(R.id.cpinfo_et));
		cpinfo_et.setText(info);
		TextView cpinfo_ok = ((TextView) view.findViewById(R.id.cpinfo_ok));
		cpinfo_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The branch depends on the title string, so this literal must equal the one
				// onClick passes for the email row.
				if (name.equals("邮箱")) {
					// The trimmed input is stored before the request starts so the handler can
					// show it if the server accepts it.
					new_email = cpinfo_et.getText().toString().trim();
					ThreadUtil.execute(new EmailIdentityRunnable(AppConfig.users.getUmobile(), new_email,
							AppConfig.users.getMkey(), handler));
				}
				dialog.dismiss();
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Replies that arrive after isDestory is set are dropped without touching any view.
			if (!isDestory) {
				LPResultBean result = (LPResultBean) msg.obj;
				switch (msg.what) {
				// 获得账户与安全信息
				case AppConfig.USER_GET_ACCOUNT_INFO:
					// arg1 == HTTP_REQUEST_OK marks success; any other value shows the server message instead.
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						String json = result.getResult();
						try {
							JSONObject jsonObject = new JSONObject(json);
							personal_account.setText(jsonObject
									.getString("nickname"));
							personal_qq.setText(jsonObject.getString("uqq"));
							String phone = jsonObject.getString("umobile");
							// An empty phone leaves personal_phone with its previous text.
							if (!TextUtils.isEmpty(phone)) {
								// Keeps the first three characters and everything from index 7
								// onward, and puts four asterisks in place of indices 3 to 6. For
								// example, 12345678901 becomes 123****8901.
								String maskNumber = phone.substring(0, 3)
										+ "****"
										+ phone.substring(7, phone.length());
								personal_phone.setText(maskNumber);
							}
							personal_wechat.setText(jsonObject
									.getString("weixin"));
							personal_email
									.setText(jsonObject.getString("uemail"));
						} catch (JSONException e) {
							// A missing key throws partway through. Fields set before it keep
							// their new text, later ones keep their old text, and the progress
							// dialog is still dismissed below.
							e.printStackTrace();
						}
					} else {
						toast(result.getMessage());
					}
					// Dismissed on both success and failure, so the loading dialog closes once any
					// reply arrives.
					proDialog.dismiss();
					break;
				// 保存邮箱
				case AppConfig.EMAIL_IDENTITY_WHAT:
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						// The new email is shown only on success, while the server's message is
						// toasted in both cases.
						personal_email.setText(new_email);
					}
					toast(result.getMessage());
					break;
				default:
					break;
				}
			}
		};
	};

}
