/*
 * Shows consult options that each open a QQ chat. On creation it requests the sales QQ numbers on
 * a background runnable, and the handler stores the comma-separated reply in qq_num, which the
 * first four options read. The loan and customer-service options instead rotate through fixed
 * number lists. Opening a chat requires the QQ app to be installed, and it also sends a record
 * request whose reply comes back through the same handler.
 */
package com.belsarel.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsarel.app.AppConfig;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.runnable.GetSalesQQRunnable;
import com.belsarel.runnable.RecordQQRunnable;
import com.belsarel.util.AppUtil;
import com.belsarel.util.ThreadUtil;

/**
 * 购买商铺
 */
public class MenuConsultFragment extends Fragment implements View.OnClickListener {

	private View view = null;
	private TextView call_service = null;
	private LinearLayout[] mLayout = new LinearLayout[6];
	private int[] mLayoutId = { R.id.linear_consult_tmall,
			R.id.linear_consult_taobao, R.id.linear_consult_other,
			R.id.linear_consult_sell, R.id.linear_consult_loan,
			R.id.linear_consult_customer_service };
	/**
	 * Holds three null entries until a successful reply replaces the array. TextUtils.isEmpty
	 * treats null as empty, so until then these options do nothing, except the Tmall option, which
	 * shows a network-error toast.
	 */
	private String[] qq_num = new String[3];
	private String[] loan_qq = new String[] { "10000001", "10000002",
			"10000003" };
	/**
	 * Starts at -1 so the first click increments it to 0. With three numbers, successive clicks
	 * use indexes 0, 1, 2, 0 and so on.
	 */
	private int loanQqIndex = -1;

	private String[] sq_qq = new String[] { "10000004", "10000005" };
	private int serviceQqIndex = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.menu_buy_fragment, null);
		initView();

		return view;
	}

	private void initView() {

		for (int i = 0; i < mLayoutId.length; i++) {
			mLayout[i] = (LinearLayout) view.findViewById(mLayoutId[i]);
			mLayout[i].setOnClickListener(this);
		}
		call_service = (TextView) view.findViewById(R.id.call_service);
		call_service.setOnClickListener(this);
		// The reply comes back as message SALES_QQ on the handler below.
		ThreadUtil.execute(new GetSalesQQRunnable(handler));
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (getContext() == null)
				return;
			// The cast runs before the switch, so any message reaching this handler must carry an
			// LPResultBean or null in msg.obj.
			LPResultBean result = (LPResultBean) msg.obj;
			switch (msg.what) {
			case AppConfig.SALES_QQ:
				// On a failed request qq_num keeps its previous contents, and an empty result
				// leaves it unchanged as well.
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					String qq = result.getResult();
					if (!TextUtils.isEmpty(qq)) {
						qq_num = qq.split(",");
					}
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_consult_tmall:
			if (!TextUtils.isEmpty(qq_num[0])) {
				contactCustomerService(getActivity(), qq_num[0]);
			} else {
				Toast.makeText(getContext(), "网络异常，没有获取到客服QQ",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.linear_consult_taobao:
			if (!TextUtils.isEmpty(qq_num[1])) {
				contactCustomerService(getActivity(), qq_num[1]);
			}
			break;
		case R.id.linear_consult_other:
			if (!TextUtils.isEmpty(qq_num[2])) {
				contactCustomerService(getActivity(), qq_num[2]);
			}
			break;
		case R.id.linear_consult_sell:
			// The sell option uses the same first number as the Tmall option, but shows no toast
			// when that number is missing.
			if (!TextUtils.isEmpty(qq_num[0])) {
				contactCustomerService(getActivity(), qq_num[0]);
			}
			break;
		case R.id.linear_consult_loan:
			loanQqIndex++;
			if (loanQqIndex > loan_qq.length - 1) {
				loanQqIndex = 0;
			}
			contactCustomerService(getActivity(), loan_qq[loanQqIndex]);
			break;
		case R.id.linear_consult_customer_service:
			// Uses the same wrap-around as the loan index, over two numbers: 0, 1, 0.
			serviceQqIndex++;
			if (serviceQqIndex > sq_qq.length - 1) {
				serviceQqIndex = 0;
			}
			contactCustomerService(getActivity(), sq_qq[serviceQqIndex]);
			break;
		}
	}

	/**
	 * 与客服联系
	 * */
	@SuppressWarnings("deprecation")
	private void contactCustomerService(Context context, String qq_num) {
		boolean isApkInstalled = AppUtil.isApkInstalled(context,
				"com.tencent.mobileqq");
		if (isApkInstalled) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(AppConfig.QQ_CHAT_URL + qq_num)));
			// 发起记录QQ请求
			ThreadUtil.execute(new RecordQQRunnable(handler, qq_num, ""));
		} else {
			Toast.makeText(getContext(), "您还未安装QQ", Toast.LENGTH_SHORT).show();
		}
	}

}
