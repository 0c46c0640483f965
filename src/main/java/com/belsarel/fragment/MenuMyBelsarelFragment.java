/*
 * Builds the account page: it attaches a click listener to each entry, then fills in the nickname,
 * avatar and masked mobile number from the shared AppConfig.users. Each click builds one Intent
 * and opens the activity for that entry. The two detail entries share one activity and differ only
 * in the title they pass. onResume re-reads the user data only when AppConfig.isModifyUserInfo is
 * set and then clears that flag, so another screen can mark changes and this page picks them up on
 * return.
 */
package com.belsarel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belsarel.activity.AppraiseActivity;
import com.belsarel.activity.GetUseDetailsActivity;
import com.belsarel.activity.IamBuyerActivity;
import com.belsarel.activity.IamSellerActivity;
import com.belsarel.activity.LoanTypeActivity;
import com.belsarel.activity.MyCollectActivity;
import com.belsarel.activity.RechargeActivity;
import com.belsarel.activity.RechargeRecordActivity;
import com.belsarel.activity.SetUpActivity;
import com.belsarel.activity.ShopAppraisalActivity;
import com.belsarel.activity.SuggestedActivity;
import com.belsarel.activity.WdCaseRecordActivity;
import com.belsarel.activity.WithdrawCashActivity;
import com.belsarel.app.AppConfig;
import com.belsarel.app.R;
import com.belsarel.view.CircleImageView;

/**
 * 我的舞跑
 */
public class MenuMyBelsarelFragment extends Fragment implements View.OnClickListener {

	/**
	 * Root view inflated in onCreateView. initView finds every widget below inside it, so it must
	 * be set first.
	 */
	private View belsarel_view;
	private RelativeLayout layout_advince = null;
	private RelativeLayout layout_capital_management = null;
	private RelativeLayout layout_buyers = null;
	private RelativeLayout layout_seller = null;
	private RelativeLayout layout_complaint_evaluation = null;
	/**
	 * Circular avatar view; setUserInfo loads the user's picture into it.
	 */
	private CircleImageView img_user_head = null;
	private TextView user_name = null;
	private TextView user_mobile = null;
	private LinearLayout linear_recharge_record = null;
	/**
	 * Entry rows for the recharge, withdrawal and detail pages. Each one opens its activity
	 * through onClick.
	 */
	private LinearLayout belsaRel_linear;
	private LinearLayout belsaRel_WDCase;
	private LinearLayout belsaRel_WDCaseRecord;
	private LinearLayout belsaRel_inOutDetails;
	private LinearLayout belsaRel_freezeDetails;
	private LinearLayout linear_loan_balance;
	private LinearLayout linear_price_balance;

	private TextView text_all_balance;// 账户余额
	private TextView text_available_balance;// 可用余额
	private TextView text_freeze_balance;// 冻结金额
	private TextView text_red_paper;// 红包
	private ImageView img_setup = null;
	private LinearLayout linear_available_balance;// 收藏

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		// Inflating with a null parent means the root element's layout parameters are not resolved
		// against the container.
		belsarel_view = inflater.inflate(R.layout.menu_my_belsarel_fragment, null);
		initView();

		return belsarel_view;
	}

	private void initView() {
		// Each lookup casts to the widget type that the layout must declare for that id. A
		// mismatch throws ClassCastException here.
		layout_advince = (RelativeLayout) belsarel_view
				.findViewById(R.id.layout_advince);
		layout_capital_management = (RelativeLayout) belsarel_view
				.findViewById(R.id.layout_capital_management);
		layout_buyers = (RelativeLayout) belsarel_view
				.findViewById(R.id.layout_buyers);
		layout_seller = (RelativeLayout) belsarel_view
				.findViewById(R.id.layout_seller);
		layout_complaint_evaluation = (RelativeLayout) belsarel_view
				.findViewById(R.id.layout_complaint_evaluation);
		// The settings icon is the only ImageView given a click listener here; it opens
		// SetUpActivity.
		img_setup = (ImageView) belsarel_view.findViewById(R.id.img_setup);

		linear_recharge_record = (LinearLayout) belsarel_view
				.findViewById(R.id.linear_recharge_record);
		linear_recharge_record.setOnClickListener(this);
		belsaRel_linear = (LinearLayout) belsarel_view
				.findViewById(R.id.belsaRel_linear);
		belsaRel_linear.setOnClickListener(this);
		belsaRel_WDCase = (LinearLayout) belsarel_view
				.findViewById(R.id.belsaRel_WDCase);
		belsaRel_WDCase.setOnClickListener(this);
		belsaRel_WDCaseRecord = (LinearLayout) belsarel_view
				.findViewById(R.id.belsaRel_WDCaseRecord);
		belsaRel_WDCaseRecord.setOnClickListener(this);
		belsaRel_inOutDetails = (LinearLayout) belsarel_view
				.findViewById(R.id.belsaRel_inOutDetails);
		belsaRel_inOutDetails.setOnClickListener(this);
		belsaRel_freezeDetails = (LinearLayout) belsarel_view
				.findViewById(R.id.belsaRel_freezeDetails);
		belsaRel_freezeDetails.setOnClickListener(this);
		linear_loan_balance = (LinearLayout) belsarel_view
				.findViewById(R.id.linear_loan_balance);
		linear_loan_balance.setOnClickListener(this);
		linear_price_balance= (LinearLayout) belsarel_view
		.findViewById(R.id.linear_price_balance);
		linear_price_balance.setOnClickListener(this);
		text_all_balance = (TextView) belsarel_view
				.findViewById(R.id.text_all_balance);
		text_available_balance = (TextView) belsarel_view
				.findViewById(R.id.text_available_balance);
		text_freeze_balance = (TextView) belsarel_view
				.findViewById(R.id.text_freeze_balance);
		text_red_paper = (TextView) belsarel_view
				.findViewById(R.id.text_red_paper);
		// Each of these views was found above. An id missing from the layout would make its lookup
		// null and fail at this call.
		layout_advince.setOnClickListener(this);
		layout_capital_management.setOnClickListener(this);
		layout_buyers.setOnClickListener(this);
		layout_seller.setOnClickListener(this);
		layout_complaint_evaluation.setOnClickListener(this);
		img_setup.setOnClickListener(this);
		linear_available_balance = (LinearLayout) belsarel_view
				.findViewById(R.id.linear_available_balance);
		linear_available_balance.setOnClickListener(this);
		img_user_head = (CircleImageView) belsarel_view
				.findViewById(R.id.img_user_head);
		user_name = (TextView) belsarel_view.findViewById(R.id.user_name);
		user_mobile = (TextView) belsarel_view.findViewById(R.id.user_mobile);
		// Runs only after user_name, user_mobile and img_user_head have been found, because it
		// writes to them.
		setUserInfo();
	}

	// 对用户信息的处理
	private void setUserInfo() {
		// 显示用户昵称和头像
		if (!TextUtils.isEmpty(AppConfig.users.getNickname())) {
			// The nickname is written only when it is non-empty, so an empty one leaves the text
			// already shown. The picture below follows the same rule.
			user_name.setText(AppConfig.users.getNickname());
		}
		if (!TextUtils.isEmpty(AppConfig.users.getPicurl())) {
			// ImageLoader fetches the picture asynchronously and sets it on the view once loaded.
			ImageLoader.getInstance().displayImage(AppConfig.users.getPicurl(),
					img_user_head);
		}
		// The mobile number comes straight from the shared user and is masked before display, so
		// the full number is never set on the view.
		String mobile = AppConfig.users.getUmobile();
		if (!TextUtils.isEmpty(mobile)) {
			// Keeps the first three characters and everything from index seven onward, replacing
			// four digits: 12345678901 becomes 123****8901.
			mobile = mobile.substring(0, 3) + "****"
					+ mobile.substring(7, mobile.length());
			user_mobile.setText(mobile);// 设置手机号
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click, and each case sets its target class. A click on an id
		// with no case creates the Intent and starts nothing.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.img_setup:// 设置
			it.setClass(getContext(), SetUpActivity.class);
			startActivity(it);
			break;
		case R.id.linear_available_balance:// 收藏
			it.setClass(getContext(), MyCollectActivity.class);
			startActivity(it);
			break;
		case R.id.linear_loan_balance:// 贷款
			it.setClass(getContext(), LoanTypeActivity.class);
			startActivity(it);
			break;
		case R.id.linear_price_balance:// 估价
			it.setClass(getContext(), ShopAppraisalActivity.class);
			startActivity(it);
			break;
		case R.id.layout_buyers:// 我是买家
			it.setClass(getContext(), IamBuyerActivity.class);
			startActivity(it);
			break;
		case R.id.layout_seller:// 我是卖家
			it.setClass(getContext(), IamSellerActivity.class);
			startActivity(it);
			break;
		case R.id.belsaRel_linear:// 去充值
			it.setClass(getContext(), RechargeActivity.class);
			startActivity(it);
			break;
		case R.id.linear_recharge_record:// 充值记录
			it.setClass(getContext(), RechargeRecordActivity.class);
			startActivity(it);
			break;
		case R.id.belsaRel_WDCase:// 提现
			it.setClass(getContext(), WithdrawCashActivity.class);
			startActivity(it);
			break;
		case R.id.belsaRel_WDCaseRecord:// 提现记录
			it.setClass(getContext(), WdCaseRecordActivity.class);
			startActivity(it);
			break;
		case R.id.belsaRel_inOutDetails:// 收支明细
			it.setClass(getContext(), GetUseDetailsActivity.class);
			// Income-expense details and the freeze details below both open GetUseDetailsActivity.
			// Only the "name" string in the Bundle stored under extra "bundle" tells them apart.
			Bundle bundle = new Bundle();
			bundle.putString("name", "收支明细");
			it.putExtra("bundle", bundle);
			startActivity(it);
			break;
		case R.id.belsaRel_freezeDetails:// 冻结明细
			it.setClass(getContext(), GetUseDetailsActivity.class);
			Bundle fbundle = new Bundle();
			fbundle.putString("name", "冻结明细");
			it.putExtra("bundle", fbundle);
			startActivity(it);
			break;
		case R.id.layout_advince:// 建议
			it.setClass(getContext(), SuggestedActivity.class);
			startActivity(it);
			break;
		case R.id.layout_complaint_evaluation:// 投诉评价
			it.setClass(getContext(), AppraiseActivity.class);
			startActivity(it);
			break;
		}
	}

	// 用于刷新用户修改之后的信息
	@Override
	public void onResume() {
		super.onResume();
		// The null check guards the shared user. Clearing the flag afterwards means later resumes
		// skip the refresh until another screen sets the flag again.
		if (AppConfig.users != null && AppConfig.isModifyUserInfo) {
			setUserInfo();
			AppConfig.isModifyUserInfo = false;
		}
	}

}
