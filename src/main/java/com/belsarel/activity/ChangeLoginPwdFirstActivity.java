/*
 * First step of a two-step flow that confirms the user's phone with an SMS code before the payment
 * password is set or the login password is changed. The "from_where" extra picks the title, the
 * request type sent through UserSecurityCodeRunnable, and which second-step screen opens next.
 * Tapping send starts a 60-second countdown that locks the button, and the worker thread's reply
 * comes back through handler, which keeps the code from the server in verify_code. While the
 * screen is started, an SMS receiver writes incoming text into the code box. Next step proceeds
 * only when the typed code equals verify_code.
 */
package com.belsarel.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.belsarel.receiver.SMSBroadcastReceiver;
import com.belsarel.runnable.UserSecurityCodeRunnable;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;

/**
 *	修改密码(第一步)
 */
public class ChangeLoginPwdFirstActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Standard Android broadcast action for incoming SMS, used as the filter for the receiver
	 * registered in onStart.
	 */
	private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * 短信接收广播
	 */
	private SMSBroadcastReceiver mSMSBroadcastReceiver;
	
	/**
	 * 返回
	 */
	private ImageView back_image = null;
	
	/**
	 * 头部标题
	 */
	private TextView text_title = null;
	
	/**
	 * 显示手机号
	 */
	private TextView phonenum = null;
	
	/**
	 * 验证码输入框
	 */
	private EditText id_user_code = null;
	
	/**
	 * 发送验证码按钮
	 */
	private TextView send_verify_code = null;
	
	/**
	 * 下一步按钮
	 */
	private Button next_step = null;
	
	/**
	 * 倒计时计数器
	 */
	private TimeCount time = null;
	
	/**
	 * 服务器返回过来的验证码
	 */
	private String verify_code = null;
	
	/**
	 * 标识
	 */
	private String from_where = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_first_activity);
		SystemBarTintUtil.SystemBarTint(ChangeLoginPwdFirstActivity.this, R.color.app_color);
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		
		text_title = (TextView) findViewById(R.id.title_text);
		from_where = getIntent().getStringExtra("from_where");
		
		// Only "pay_pwd" and "login_pwd" are checked here, and onClick branches on the same two
		// values to pick the request type and the next screen.
		if(from_where.equals("pay_pwd")) {
			text_title.setText("设置支付密码1/2");
		} else if(from_where.equals("login_pwd")) {
			text_title.setText("修改登录密码1/2");
		}
		
		phonenum = (TextView) findViewById(R.id.phonenum);
		
		if(!TextUtils.isEmpty(AppConfig.users.getUmobile())) {
			String phone = AppConfig.users.getUmobile();			
			// Keeps the first three characters and everything from index 7 on, hiding indices 3 to
			// 6; for example 12345678901 is shown as 123****8901.
			String maskNumber = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
			phonenum.setText(maskNumber);
		}
		
		id_user_code = (EditText) findViewById(R.id.id_user_code);
		send_verify_code = (TextView) findViewById(R.id.send_verify_code);
		next_step = (Button) findViewById(R.id.next_step);
		
		send_verify_code.setOnClickListener(this);
		next_step.setOnClickListener(this);
		
		// Counts down from 60 seconds in one-second ticks; onTick locks the send button and
		// onFinish unlocks it.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象 
	}

	@Override
	public void onClick(View v) {
		Intent it = null;
		String code = null;
		
		switch (v.getId()) {
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
			
		case R.id.send_verify_code:
			// The countdown starts before the request is queued, so the button is locked whether
			// or not the request later succeeds.
			time.start();
			if(from_where.equals("pay_pwd")) {
				// The request runs on a worker thread and reports back later as a USER_GET_CODE
				// message to handler.
				ThreadUtil.execute(new UserSecurityCodeRunnable(AppConfig.users.getUmobile(), "" + AppConfig.SET_PAY_PWD, handler));
			} else if(from_where.equals("login_pwd")) {
				ThreadUtil.execute(new UserSecurityCodeRunnable(AppConfig.users.getUmobile(), "" + AppConfig.CHANGE_LOGIN_PWD, handler));
			}
			break;
			
		case R.id.next_step:
			code = id_user_code.getText().toString().trim();
			if(TextUtils.isEmpty(code)) {
				toast("验证码不能为空！");
				return;
			}
			
			// verify_code stays null until handler stores a successful reply, and equals(null) is
			// false, so the user cannot move on before a code has arrived.
			if(!code.equals(verify_code)) {
				toast("验证码输入不正确！");
				return;
			}
			
			it = new Intent();
			if(from_where.equals("pay_pwd")) {
				it.setClass(this, PayPasswordSecondActivity.class);
			} else if(from_where.equals("login_pwd")) {
				it.setClass(this, ChangeLoginPwdSecondActivity.class);
			}
			startActivity(it);
			break;
		}
	}
	
	/**
	 * The Handler is created on the main thread, so replies posted by the runnables are handled
	 * where views and toasts can be used.
	 */
	private Handler handler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			
			// Replies that arrive after the isDestory flag is set are dropped without touching
			// views.
			if(isDestory) return;
			LPResultBean result = (LPResultBean) msg.obj;
			
			switch (msg.what) {
			case AppConfig.USER_GET_CODE:// 发送验证码请求
				if(msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					// The result field of a successful reply becomes the expected code for the
					// next-step comparison.
					verify_code = result.getResult();
					toast("验证码已发送");
				} else {
					toast(result.getMessage());
				}
				break;
				
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onStart() {
		super.onStart();
		// A fresh receiver is created on every start, replacing the instance that onStop last
		// unregistered.
		mSMSBroadcastReceiver = new SMSBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(ACTION);
		// The highest possible priority, so this receiver is offered the SMS broadcast ahead of
		// lower-priority receivers.
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(mSMSBroadcastReceiver, intentFilter);
		mSMSBroadcastReceiver
        		.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
        			public void onReceived(String message) {
        				// Whatever string the receiver delivers is written straight into the code
        				// field.
        				id_user_code.setText(message);
        			}
        		});
	}
	
	/*定义一个倒计时的内部类*/
	private class TimeCount extends CountDownTimer {
		
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		
		@Override
		public void onFinish() {// 计时完毕时触发
			send_verify_code.setText("重新发送");
			send_verify_code.setClickable(true);
			send_verify_code.setTextColor(getResources().getColor(R.color.black));
		}
		
		@Override
		public void onTick(long millisUntilFinished){// 计时过程显示
			send_verify_code.setClickable(false);
			send_verify_code.setTextColor(getResources().getColor(R.color.gray));
			// Whole seconds left by integer division, e.g. 45300 ms shows "45秒".
			send_verify_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// 与onStart的注册成对：每次onStart注册的接收器都在离开界面时注销
		unregisterReceiver(mSMSBroadcastReceiver);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops later onTick and onFinish callbacks from updating the button after the
		// screen is gone.
		if(time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
}
