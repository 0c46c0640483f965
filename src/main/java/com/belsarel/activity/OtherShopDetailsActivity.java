/*
 * Shows the details of one shop listing, picked by the "sid" long extra, and lets the user collect
 * it, buy it, compare it, apply for a loan or ask a consultant over QQ. When the network is up,
 * initView starts a background details request, and every result comes back to the main thread
 * through the handler. On a successful details result, setData fills the views and then starts two
 * more requests: the first page of similar shops and the consultant's QQ number. Collect, buy and
 * the other actions read state that only exists after the details load: details, id and qq_num.
 * The four section tabs share one highlight state that resetTextandLine clears before each switch.
 */
package com.belsarel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsarel.adapter.FAQListAdapter;
import com.belsarel.adapter.SimilarShopGridViewAdapter;
import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.bean.ShopBean;
import com.belsarel.bean.ShopsDetailsBean;
import com.belsarel.runnable.GetShopDetailsQQRunnable;
import com.belsarel.runnable.GetShopDetailsRunnable;
import com.belsarel.runnable.GetSimilarShopsRunnable;
import com.belsarel.runnable.MyCollectAddRunnable;
import com.belsarel.runnable.MyCollectDeleteRunnable;
import com.belsarel.runnable.RecordQQRunnable;
import com.belsarel.util.AppUtil;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.SPUtil;
import com.belsarel.util.ScreenUtil;
import com.belsarel.util.ShareUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.TextUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.view.MyGridView;
import com.belsarel.view.MyListView;

import java.util.List;

/**
 * Listens both for clicks on its own views and for taps on the similar-shop grid items.
 */
public class OtherShopDetailsActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	private ImageView back_image = null;// 返回键
	private TextView text_title = null;// 标题
	private ImageView right_more = null;// 标题右边更多
	private TextView customer_service = null;// 底部条客服
	private LinearLayout add_contrast = null;// 添加对比
	private LinearLayout buy_now = null;// 立即购买
	private LinearLayout to_loan = null;// 享宝贷款
	private ProgressDialog proDialog = null;
	/**
	 * Stays null until a GET_SHOP_DETAILS result parses, so the copy and "change a lot" clicks
	 * check it first.
	 */
	private ShopsDetailsBean details = null;
	/**
	 * Null for a guest, meaning there is no user or the user id is negative; the collect click
	 * refreshes it from the logged-in user.
	 */
	private String mkey;//KEY
	/**
	 * Taken from details.getId() in setData and used by the collect, QQ lookup and QQ record
	 * requests; it stays 0 until the details arrive.
	 */
	private long id;
	/**
	 * Read from the intent extra "sid" with a default of 0; buying is skipped while it is 0.
	 */
	private long sid;

	private RelativeLayout tmll_show_detail_collect = null;/* 收藏 */
	private ProgressBar progress_collect = null;
	private TextView show_detail_collect = null;
	private LinearLayout send_phone = null;

	// 顶部详情（标题、价格、折扣、个人判断、官方评价）
	private TextView copy = null;//复制商品编号
	/**
	 * Filled in parallel with shopDetailsTopID, so setData's indices 0 to 5 follow that array's
	 * order.
	 */
	private TextView shopDetailsTopText[] = new TextView[6];
	private int shopDetailsTopID[] = {//
	R.id.text_smallTitle,// 商品标题
			R.id.text_price,// 当前价格
			R.id.text_official_evaluation,// 商品估值（官方评价）
			R.id.text_discount,// 折扣
			R.id.text_xbMoney,// 享宝
			R.id.text_shop_sid,// 商品编号
	};
	private TextView text_xbmoney_isback = null;// 是否返钱1、返钱0、不返钱-
	private TextView text_yearly_price = null;// 年租
	private TextView text_year_price_isback = null;// 是否返钱1、返钱0、不返钱-

	// 担保材料（身份证、手持身份证、户口本、手持户口本）
	private TextView guaranteeText[] = new TextView[4];
	/**
	 * Index i is shown when the shop's ktgzj string contains "tzj" followed by i + 1, so
	 * reordering these ids changes which item each token reveals.
	 */
	private int guaranteeId[] = { //
	R.id.text_shenfenzheng,// 身份证
			R.id.text_hand_shenfenzheng,// 手持身份证
			R.id.text_hukouben,// 户口本
			R.id.text_hand_hukouben// 手持户口本
	};

	// 基本信息
	private TextView shopInfoText[] = new TextView[14];
	/**
	 * setData writes shopInfoText by these positions, so the order of this array is part of that
	 * mapping.
	 */
	private int shopInfoID[] = { //
	R.id.text_shop_platform,// 搜索平台
			R.id.text_shop_industry,// 店铺行业
			R.id.text_chuangdian,// 创店时间
			R.id.text_shop_regular_customer,// 回头客
			R.id.text_shop_authentication_type,// 实名认证
			R.id.text_trademark,// 商标
			R.id.text_nianyingye,// 年营业额
			R.id.text_daihuo,// 是否代货
			R.id.text_monthly_profit,// 月利润
			R.id.text_isqudao,// 是否有渠道商
			R.id.text_isteam,// 是否有团队
			R.id.text_isjyan,// 是否有分层
			R.id.text_guestNum,// 客服数量
			R.id.text_send_day// 发货时间
	};

	private LinearLayout linear_seller_description = null;
	private TextView text_seller_description = null;
	private ImageView seller_description_line = null;
	private LinearLayout seller_description_content = null;

	private View incluce_shop_scrore = null;

	private LinearLayout linear_common_problem = null;
	private TextView text_common_problem = null;
	private ImageView common_problem_line = null;
	private LinearLayout common_problem_content = null;

	private LinearLayout linear_purchase_process = null;
	private TextView text_purchase_process = null;
	private ImageView purchase_process_line = null;
	private LinearLayout purchase_process_content = null;

	private LinearLayout linear_same_shop = null;
	private TextView text_same_shop = null;
	private ImageView same_shop_line = null;
	private LinearLayout same_shop_content = null;

	// 商家描述
	private TextView text_content = null;// 店铺描述

	// 常见问题
	private MyListView mProblemList = null;

	// 同款店铺
	private TextView change_a_lot = null;//更多店铺
	private MyGridView mGridView = null;
	/**
	 * Each page request asks for pageSize shops; pageNumber starts at 1 and grows by one on each
	 * "change a lot" tap.
	 */
	private int pageSize = 6;//一页显示的个数
	private int pageNumber = 1;
	/**
	 * Null until the first non-empty page; each page replaces the list rather than adding to it,
	 * and onItemClick indexes into it by grid position.
	 */
	private List<ShopBean> similarShopsData = null;
	private SimilarShopGridViewAdapter adapter = null;
	
	private TextView text_no_data=null;
	
	private int lineWidth = 0;
	private int blackColor;
	private int orangeColor;
	/**
	 * Null until a SHOP_DETAILS_QQ request succeeds; the customer service button refuses to open a
	 * chat while it is empty.
	 */
	private String qq_num = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there looks it up.
		setContentView(R.layout.other_shop_details_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color); // 设置状态栏颜色
		initView();
	}

	private void initView() {
		// These colours are cached once for the tab highlight, with orange marking the selected
		// tab and black the rest.
		blackColor=getResources().getColor(R.color.black);
		orangeColor=getResources().getColor(R.color.text_orange);
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		
		text_title = (TextView) findViewById(R.id.title_text);
		text_title.setText("网店详情");
		right_more = (ImageView) findViewById(R.id.right_more);
		right_more.setImageDrawable(getResources().getDrawable(R.mipmap.share));
		right_more.setOnClickListener(this);
		copy=(TextView)findViewById(R.id.copy);
		copy.setOnClickListener(this);
		
		
		customer_service = (TextView) findViewById(R.id.shop_customer_service);// 底部条客服
		add_contrast = (LinearLayout) findViewById(R.id.shop_add_contrast);// 加入对比
		buy_now = (LinearLayout) findViewById(R.id.shop_buy_now);// 立即购买
		to_loan = (LinearLayout) findViewById(R.id.shop_to_loan);// 享宝贷
		customer_service.setOnClickListener(this);
		add_contrast.setOnClickListener(this);
		buy_now.setOnClickListener(this);
		to_loan.setOnClickListener(this);

		// 顶部详情（标题、价格、折扣、个人判断）的初始化
		progress_collect = (ProgressBar) findViewById(R.id.progress_collect);// 进度条（网络加载中上面的加载中）
		tmll_show_detail_collect = (RelativeLayout) findViewById(R.id.tmll_show_detail_collect);// 收藏
		tmll_show_detail_collect.setOnClickListener(this);
		show_detail_collect = (TextView) findViewById(R.id.show_detail_collect);
		send_phone = (LinearLayout) findViewById(R.id.send_phone);
		send_phone.setOnClickListener(this);

		for (int i = 0; i < shopDetailsTopID.length; i++)
			shopDetailsTopText[i] = (TextView) findViewById(shopDetailsTopID[i]);
		for (int i = 0; i < guaranteeId.length; i++)
			guaranteeText[i] = (TextView) findViewById(guaranteeId[i]);
		for (int i = 0; i < shopInfoID.length; i++)
			shopInfoText[i] = (TextView) findViewById(shopInfoID[i]);
		text_xbmoney_isback = (TextView) findViewById(R.id.text_xbmoney_isback);// 是否返钱1、返钱0、不返钱-
		text_yearly_price = (TextView) findViewById(R.id.text_yearly_price);// 年租
		text_year_price_isback = (TextView) findViewById(R.id.text_year_price_isback);// 是否返钱1、返钱0、不返钱-

		// 商家描述
		text_content = (TextView) findViewById(R.id.text_content);

		/* 卖家描述 */
		linear_seller_description = (LinearLayout) findViewById(R.id.linear_seller_description);
		text_seller_description = (TextView) findViewById(R.id.text_seller_description);
		seller_description_line = (ImageView) findViewById(R.id.seller_description_line);
		linear_seller_description.setOnClickListener(this);
		seller_description_content = (LinearLayout) findViewById(R.id.seller_description_content);

		incluce_shop_scrore = findViewById(R.id.incluce_shop_scrore);
		// The score block in this layout stays hidden on this screen.
		incluce_shop_scrore.setVisibility(View.GONE);

		/* 常见问题 */
		linear_common_problem = (LinearLayout) findViewById(R.id.linear_common_problem);
		text_common_problem = (TextView) findViewById(R.id.text_common_problem);
		common_problem_line = (ImageView) findViewById(R.id.common_problem_line);
		linear_common_problem.setOnClickListener(this);
		common_problem_content = (LinearLayout) findViewById(R.id.common_problem_content);

		/* 购买流程 */
		linear_purchase_process = (LinearLayout) findViewById(R.id.linear_purchase_process);
		text_purchase_process = (TextView) findViewById(R.id.text_purchase_process);
		purchase_process_line = (ImageView) findViewById(R.id.purchase_process_line);
		linear_purchase_process.setOnClickListener(this);
		purchase_process_content = (LinearLayout) findViewById(R.id.purchase_process_content);

		/* 同款店铺 */
		linear_same_shop = (LinearLayout) findViewById(R.id.linear_same_shop);
		text_same_shop = (TextView) findViewById(R.id.text_same_shop);
		same_shop_line = (ImageView) findViewById(R.id.same_shop_line);
		linear_same_shop.setOnClickListener(this);
		same_shop_content = (LinearLayout) findViewById(R.id.same_shop_content);

		// Each of the four tab underlines is sized to a quarter of the screen width.
		setLineWidth(seller_description_line);
		setLineWidth(common_problem_line);
		setLineWidth(purchase_process_line);
		setLineWidth(same_shop_line);

		// All loading and the setup of the FAQ list and similar-shop grid happen only inside this
		// branch; offline, the layout keeps its defaults and those views stay unassigned.
		if (AppUtil.isNetworkConnected()) {
			proDialog = ProgressDialog.show(OtherShopDetailsActivity.this, "",
					"正在加载");
			sid = getIntent().getLongExtra("sid", 0);
			if (AppConfig.users == null || AppConfig.users.getId() < 0) {
				mkey = null;
			} else {
				mkey = AppConfig.users.getMkey();
			}
			// The result returns to handler as GET_SHOP_DETAILS, where setData runs.
			ThreadUtil.execute(new GetShopDetailsRunnable(handler, mkey, sid));

			/* 常见问题 */
			mProblemList = (MyListView) findViewById(R.id.common_problem_listiew);
			mProblemList.setAdapter(new FAQListAdapter(this, 4));

			/* 相似店铺 */
			mGridView = (MyGridView) findViewById(R.id.recommend_shop_gridview);
			// The adapter starts with a null list and gets data later through setDataChange in
			// case SIMILAR_SHOP.
			adapter = new SimilarShopGridViewAdapter(this, "其他",
					similarShopsData);
			mGridView.setAdapter(adapter);
			mGridView.setOnItemClickListener(this);

			change_a_lot = (TextView) findViewById(R.id.change_a_lot);
			change_a_lot.setOnClickListener(this);
			
			text_no_data=$(R.id.text_no_data);
		}
	}

	/**
	 * Results from the background runnables arrive here on the main thread. msg.what picks the
	 * request and arg1 == HTTP_REQUEST_OK marks success; any other arg1 shows the server message instead.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// Messages that arrive after isDestory is set are dropped, so no view is touched then.
			if (!isDestory) {
				// Every case expects msg.obj to be an LPResultBean.
				LPResultBean result = (LPResultBean) msg.obj;
				switch (msg.what) {
				case AppConfig.GET_SHOP_DETAILS:// 获取店铺详情
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						// On success the result string is JSON that becomes details, and setData
						// then fans out into the follow-up requests.
						String msgString = result.getResult();
						details = JsonUtil.Json2T(msgString,
								ShopsDetailsBean.class);
						setData();
					} else {
						toast(result.getMessage());
					}
					// The loading dialog closes whether the request succeeded or failed.
					proDialog.dismiss();
					break;

				case AppConfig.COLLECT_SHOP_WHAT:// 添加收藏
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						show_detail_collect.setText("已收藏");
						toast("收藏成功!");
					} else {
						// The collect button works as a toggle. If adding fails because the item
						// is already collected and the label already reads "已收藏", a delete is sent
						// instead, and the break leaves the spinner showing until case COLLECT_SHOP_DELETE_WHAT hides
						// it.
						if (result.getMessage().contains("已经收藏了")) {
							if (show_detail_collect.getText().toString()
									.equals("已收藏")) {
								ThreadUtil.execute(new MyCollectDeleteRunnable(
										mkey, id, handler));
								// 进度条由取消收藏的结果隐藏
								break;
							}
						} else {
							toast(result.getMessage().toString());
						}
					}
					// Reached on success and on every failure except the toggle-to-delete path
					// above.
					progress_collect.setVisibility(View.GONE);
					show_detail_collect.setVisibility(View.VISIBLE);
					break;
				case AppConfig.COLLECT_SHOP_DELETE_WHAT:// 取消收藏
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						show_detail_collect.setText("收藏");
						toast("已取消收藏!");
					} else {
						toast(result.getMessage().toString());
					}
					progress_collect.setVisibility(View.GONE);
					show_detail_collect.setVisibility(View.VISIBLE);
					break;

				case AppConfig.SHOP_DETAILS_QQ:// 咨询顾问QQ号
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						// A failed lookup leaves qq_num null, which keeps the customer service
						// button in its "no QQ number" toast.
						qq_num = result.getResult();
					}
					break;

				case AppConfig.SIMILAR_SHOP:// 同款店铺
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						String msgString = result.getResult().toString();
						try {
							// A literal "[]" reply hides the grid and the button and shows the
							// no-data text; this also happens for a page past the last, even when
							// earlier pages were shown.
							if (msgString.equals("[]") ) {
								mGridView.setVisibility(View.GONE);
								change_a_lot.setVisibility(View.GONE);
								text_no_data.setVisibility(View.VISIBLE);

							} else {
								// The new page replaces the grid contents, and the layout
								// animation plays again for the new items.
								similarShopsData = JsonUtil.Json2Lists(msgString, ShopBean.class);
								mGridView.setLayoutAnimation(getAnimationController());
								adapter.setDataChange(similarShopsData);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					break;
				}
			}
			
		}

		// Runs on the main thread from the GET_SHOP_DETAILS case and needs details to be non-null.
		private void setData() {
			id = details.getId();// 商品ID

			shopDetailsTopText[0].setText(details.getSpTitle());
			shopDetailsTopText[1].setText(details.getSpPrice() + "");// 当前价格
			// Empty or null text fields are skipped, so their views keep the text from the layout.
			if (!TextUtils.isEmpty(details.getShopvalue())) {
				shopDetailsTopText[2].setText("官方估价："
						+ details.getShopvalue());
				// The official valuation is drawn struck through, keeping the paint's other flags.
				// The flag is set only when a valuation is present.
				shopDetailsTopText[2].getPaint().setFlags(shopDetailsTopText[2].getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
			}
			if (!TextUtils.isEmpty(details.getDiscount())) {
				shopDetailsTopText[3].setText(details.getDiscount() + "折");
				shopDetailsTopText[3].setVisibility(View.VISIBLE);
			}
			shopDetailsTopText[4].setText(details.getXbMoney() + "元");
			if (!TextUtils.isEmpty(details.getXbBack())) {
				text_xbmoney_isback.setText(details.getXbBack());
			}
			if (!TextUtils.isEmpty(details.getYearPrice())) {
				text_yearly_price.setText(details.getYearPrice() + "元");
			}
			if (!TextUtils.isEmpty(details.getJfBack())) {
				text_year_price_isback.setText(details.getJfBack());
			}
			shopDetailsTopText[5].setText(details.getSid() + "");

			// Each guarantee item is shown by a substring test; for example, a value containing
			// "tzj1" and "tzj3" reveals guaranteeText[0] and guaranteeText[2] and leaves the
			// others as the layout set them.
			if (!TextUtils.isEmpty(details.getKtgzj())) {
				if (details.getKtgzj().contains("tzj1")) {
					guaranteeText[0].setVisibility(View.VISIBLE);
				}

				if (details.getKtgzj().contains("tzj2")) {
					guaranteeText[1].setVisibility(View.VISIBLE);
				}

				if (details.getKtgzj().contains("tzj3")) {
					guaranteeText[2].setVisibility(View.VISIBLE);
				}

				if (details.getKtgzj().contains("tzj4")) {
					guaranteeText[3].setVisibility(View.VISIBLE);
				}
			}

			shopInfoText[0].setText(details.getSpType());// 经营状况，出售和出租
			shopInfoText[1].setText(details.getShopTypeName());// 行业
			if (!TextUtils.isEmpty(details.getShopHours())){
				shopInfoText[2].setText(details.getShopHours() + "年");// 创店年
			}
			// A brand value of "-" counts as no brand, so nothing is written.
			if (!TextUtils.isEmpty(details.getBrandtp())&&!details.getBrandtp().equals("-")){
				shopInfoText[5].setText(details.getBrandtp() + "标");// 商标
			}
			if (!TextUtils.isEmpty(details.getYearIn())){
				shopInfoText[6].setText(details.getYearIn() + "元");// 年营业额
			}
			// Only the "sbq1" token in shoptag makes this row read "是"; an empty or other value
			// reads "否".
			if (!TextUtils.isEmpty(details.getShoptag())&&details.getShoptag().contains("sbq1")) {// 是否代货
				shopInfoText[7].setText("是");
			} else {
				shopInfoText[7].setText("否");
			}
			shopInfoText[8].setText(details.getYuemon() + "元");// 月利润
			shopInfoText[9].setText(details.getIsqudao());// 是否有渠道商
			shopInfoText[10].setText(details.getIsteam());// 是否有团队
			shopInfoText[11].setText(details.getIsjyan());// 是否分层
			shopInfoText[12].setText(details.getGuestNum() + "");// 客服数量
			shopInfoText[13].setText(details.getSendDay());// 发货时间

			// A store value of "1" means the logged-in user has already collected this shop, so
			// the label starts as collected.
			if (details.getStore().equals("1")) {//收藏
				show_detail_collect.setText("已收藏");
			}
			// 店铺描述
			String desc = details.getSpDesc().replaceAll("<br>", "\n");
			text_content.setText("\n\n\n" + desc + "\n\n\n");

			// 同款
			getSimilarShop(pageNumber);
			ThreadUtil.execute(new GetShopDetailsQQRunnable(handler, 3, id));
		}
	};

	@Override
	public void onClick(View v) {
		// One Intent is shared by the cases that start the login, order or loan screens.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.back_image:// 返回键
			AppManager.getInstance().finishActivity(this);
			break;
		case R.id.right_more:// 分享
			ShareUtil.showShare(this);
			break;
			
		case R.id.copy:// 复制商品编号
			// Copying needs loaded details and a non-empty shop number; otherwise the tap does
			// nothing.
			if (details != null && !TextUtils.isEmpty(details.getSid())) {
				TextUtil.copyText(this, details.getSid());
				toast("复制成功");
			}
			break;
			
		case R.id.tmll_show_detail_collect:// 收藏
			// A guest is sent to the login screen and no request is made.
			if (!SPUtil.checkUserLogin()) {//没有登录
				toast("请先登录！");
				it.setClass(OtherShopDetailsActivity.this,
						UserLoginActivity.class);
				startActivity(it);
			} else {
				mkey = AppConfig.users.getMkey(); // 打开界面后才登录时也带上用户的key
				ThreadUtil
						.execute(new MyCollectAddRunnable(mkey, id, handler));
				// The label is swapped for a spinner until case COLLECT_SHOP_WHAT or COLLECT_SHOP_DELETE_WHAT restores it.
				progress_collect.setVisibility(View.VISIBLE);
				show_detail_collect.setVisibility(View.GONE);
			}
			break;

			// 底部条
		case R.id.shop_customer_service:// 客服
			if (!TextUtils.isEmpty(qq_num)) {
				// The chat opens only when the QQ app package is installed, using QQ_CHAT_URL with
				// the number appended; the contact is then reported with the shop id.
				if (AppUtil.isApkInstalled(this, "com.tencent.mobileqq")) {
					Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(AppConfig.QQ_CHAT_URL+qq_num));
					startActivity(qqIntent);
					ThreadUtil.execute(new RecordQQRunnable(handler, qq_num, id
							+ ""));
				} else {
					toast("您还未安装QQ");
				}
			} else
				toast("未获取到咨询顾问QQ号~！");
			break;

		case R.id.shop_add_contrast:// 加入对比
			// The compare screen gets the sid as it stands, which is 0 when no extra was passed.
			Intent intent = new Intent(OtherShopDetailsActivity.this,
					ContrastSelectActivity.class);
			intent.putExtra("sid", sid);
			startActivity(intent);
			break;
		case R.id.shop_buy_now:// 下单
			// With no shop id the tap is ignored, and a guest is sent to login instead of the
			// order screen.
			if (sid != 0) {
				if (!SPUtil.checkUserLogin()) {
					toast("请先登录！");
					it.setClass(OtherShopDetailsActivity.this,
							UserLoginActivity.class);
					startActivity(it);
				} else {
					it.setClass(OtherShopDetailsActivity.this,
							PayForOrderActivity.class);
					it.putExtra("sid", sid);
					startActivity(it);
				}
			}
			break;
		case R.id.shop_to_loan:// 贷款
			// The loan screen is opened with LoanType 1.
			it.putExtra("LoanType", 1);// 贷款类型
			it.setClass(OtherShopDetailsActivity.this, LoanActivity.class);
			startActivity(it);
			break;

		// Each tab clears all four tabs first, so only the tapped section stays highlighted and
		// visible.
		case R.id.linear_seller_description:
			resetTextandLine();
			text_seller_description.setTextColor(orangeColor);
			seller_description_line.setVisibility(View.VISIBLE);
			seller_description_content.setVisibility(View.VISIBLE);
			break;
		case R.id.linear_common_problem:
			resetTextandLine();
			text_common_problem.setTextColor(orangeColor);
			common_problem_line.setVisibility(View.VISIBLE);
			common_problem_content.setVisibility(View.VISIBLE);

			break;
		case R.id.linear_purchase_process:
			resetTextandLine();
			text_purchase_process.setTextColor(orangeColor);
			purchase_process_line.setVisibility(View.VISIBLE);
			purchase_process_content.setVisibility(View.VISIBLE);
			break;
		case R.id.linear_same_shop:
			resetTextandLine();
			text_same_shop.setTextColor(orangeColor);
			same_shop_line.setVisibility(View.VISIBLE);
			same_shop_content.setVisibility(View.VISIBLE);

			break;

		case R.id.change_a_lot:
			// Each tap asks for the next page of pageSize shops; the empty-array reply in case SIMILAR_SHOP
			// ends the paging. Without loaded details there is no shop type to ask with.
			if (details == null) break;
			pageNumber++;
			getSimilarShop(pageNumber);
			break;
		default:
			break;
		}

	}

	/**
	 * The shop type string is turned into the numeric code the similar shop request expects, and
	 * results come back through case SIMILAR_SHOP.
	 */
	private void getSimilarShop(int pageNumber) {
		// Builds the request from the numeric shop type code, the shop type id, the page size and
		// the page number.
		ThreadUtil
				.execute(new GetSimilarShopsRunnable(handler,
						TextUtil.getSptypeNum(details.getSpType())+""
						, details.getShoptypeId(), pageSize, pageNumber));
	}

	/**
	 * Puts all four tabs back to black text, invisible underlines and hidden content, which leaves
	 * the caller to highlight one.
	 */
	private void resetTextandLine() {
		text_seller_description.setTextColor(blackColor);
		text_common_problem.setTextColor(blackColor);
		text_purchase_process.setTextColor(blackColor);
		text_same_shop.setTextColor(blackColor);
		seller_description_line.setVisibility(View.INVISIBLE);
		common_problem_line.setVisibility(View.INVISIBLE);
		purchase_process_line.setVisibility(View.INVISIBLE);
		same_shop_line.setVisibility(View.INVISIBLE);

		seller_description_content.setVisibility(View.GONE);
		common_problem_content.setVisibility(View.GONE);
		purchase_process_content.setVisibility(View.GONE);
		same_shop_content.setVisibility(View.GONE);
	}

	// 下划线宽度为屏幕宽度的四分之一
	private void setLineWidth(ImageView line) {
		// For example, a screen 1080 px wide gives each underline 270 px; the cast below needs the
		// line's parent to be a LinearLayout.
		lineWidth = ScreenUtil.getScreenWidth(this) / 4;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line
				.getLayoutParams();
		params.width = lineWidth;
		line.setLayoutParams(params);
	}

	/****************** 动画效果 *********************/
	protected LayoutAnimationController getAnimationController() {
		// Each grid item fades from transparent to opaque while sliding in from one of its own
		// widths to the right, over 100 ms.
		int duration = 100;
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);

		// A delay of 0.5 starts each item 50 ms after the one before, so with six items the last
		// starts at 250 ms and finishes at 350 ms.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens a new copy of this screen for the tapped shop and finishes this one, so Back does
		// not return to the previous shop.
		Intent it = new Intent(OtherShopDetailsActivity.this,
				OtherShopDetailsActivity.class);
		it.putExtra("sid", similarShopsData.get(position).getSid());
		startActivity(it);
		AppManager.getInstance().finishActivity(OtherShopDetailsActivity.this);
	}
}
