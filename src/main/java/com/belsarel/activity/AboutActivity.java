/*
 * Shows the about screen. onCreate inflates the layout, tints the status bar and wires three rows
 * plus the back icon to onClick. A click either builds a CustomDialog, starts WebViewActivity with
 * a page address, or closes the screen through AppManager. The two dialog helpers share the one
 * mDialog field, and each call replaces the reference left by the previous call.
 */
package com.belsarel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.dialog.CustomDialog;
import com.belsarel.util.AppUtil;
import com.belsarel.util.SystemBarTintUtil;

/**
 * @ClassName: AboutActivity
 * @Description: 关于
 * 
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_image = null;
	private TextView text_title = null;
	private RelativeLayout version_info = null;
	private RelativeLayout user_protocol = null;
	private RelativeLayout service_phone = null;
	/**
	 * Holds whichever dialog was built last. The cancel handler in callCenter reads this field
	 * when it is clicked, not a captured local, so it dismisses the current dialog.
	 */
	private CustomDialog mDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		initView();
	}

	private void initView() {
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		text_title = (TextView) findViewById(R.id.title_text);
		text_title.setText("关于");
		version_info = (RelativeLayout) findViewById(R.id.version_info);
		user_protocol = (RelativeLayout) findViewById(R.id.user_protocol);
		service_phone = (RelativeLayout) findViewById(R.id.service_phone);
		version_info.setOnClickListener(this);
		user_protocol.setOnClickListener(this);
		service_phone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent is made on every click, but only the user-agreement branch fills it in
		// and starts it.
		Intent it = new Intent();
		switch (v.getId()) {
		// 版本信息
		case R.id.version_info:
			versionInformation(this);
			break;
		// 用户协议
		case R.id.user_protocol:
			// The agreement page address goes under the "URL" extra key, and the target class is
			// set after it.
			it.putExtra("URL","http://www.service.example/theuser/user/agreement.htm");
			it.setClass(this, WebViewActivity.class);
			startActivity(it);
			break;
		// 客服电话
		case R.id.service_phone:
			callCenter(this);
			break;
		// 返回
		case R.id.back_image:
			// Closes this screen through AppManager's finishActivity instead of calling finish()
			// here.
			AppManager.getInstance().finishActivity(this);
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: callCenter
	 * @Description: 拨打客服电话的对话框
	 */
	private void callCenter(final Context context) {
		mDialog = new CustomDialog(context);
		mDialog.setTitle(R.string.text_service_phone);
		mDialog.setContent(R.string.consult_hotline_num);
		mDialog.setCancelButton(R.string.text_cancel, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
		mDialog.setOKButton(R.string.text_call, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The OK button dials through AppUtil.callCenter and does not dismiss the
						// dialog.
						AppUtil.callCenter(context);
					}
				});
		mDialog.show();
	}

	/**
	 * @Title: versionInformation
	 * @Description: 显示当前版本号的对话框
	 */
	private void versionInformation(final Context context) {
		// The version name comes from AppUtil and is shown after a fixed label in the dialog body.
		String ver_num = AppUtil.getAppVersionName(context);
		mDialog = new CustomDialog(context);
		mDialog.setTitle(R.string.version_info);
		mDialog.setContent("当前版本：" + ver_num);
		mDialog.setOKButton(R.string.check_new_version,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Checking for a new version sends no request. It always shows the same
						// toast, whatever version is installed.
						toast("已是最新版本~！");
					}
				});
		mDialog.show();
	}

}
