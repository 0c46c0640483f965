/*
 * Builds the detail screen for one shop listing, opened with a "sid" extra. Online, initView
 * starts GetShopDetailsRunnable, and every background result comes back to the one handler, keyed
 * by msg.what. A good detail reply is parsed into details, copied into the grouped TextView arrays
 * by setData, and then used to ask for the first page of similar shops and the advisor QQ number.
 * Clicks then act on this shared state: details, id, qq_num and the collect label. So copy,
 * collect, "change a lot" and chat depend on the detail reply having arrived first. Four tab
 * headers switch which content pane is shown, with only one visible at a time.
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
import android.util.Log;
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

import com.nostra13.universalimageloader.core.ImageLoader;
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
 * 淘宝网店详情
 * 
 */
public class TaobaoShopDetailsActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	// top布局
	private ImageView back_image = null;
	private TextView text_title = null;
	private ImageView right_more = null;

	private TextView customer_service = null;
	private LinearLayout add_contrast = null;
	private LinearLayout buy_now = null;
	private LinearLayout to_loan = null;

	/**
	 * Created only on the online path of initView, and dismissed when the GET_SHOP_DETAILS reply
	 * arrives, whether it succeeded or failed.
	 */
	private ProgressDialog proDialog = null;

	/**
	 * Stays null until the first good GET_SHOP_DETAILS reply; getSimilarShop dereferences it, so
	 * every path into that method must come after the reply.
	 */
	private ShopsDetailsBean details = null;

	private RelativeLayout tmll_show_detail_collect = null;
	private ProgressBar progress_collect = null;
	private TextView show_detail_collect = null;
	/**
	 * Static, so a single value serves every instance of this activity; it is written only on a
	 * successful SHOP_DETAILS_QQ reply and is read by the customer-service button.
	 */
	private static String qq_num = null;

	private LinearLayout send_phone = null;

	/**
	 * Server id of the shop, copied from details in setData; the collect, delete, QQ lookup and QQ
	 * record requests send it, and it is 0 until the details load.
	 */
	private long id;

	/**
	 * Listing id taken from the launching intent, 0 when the extra is absent; the comparison and
	 * purchase screens receive it, and purchase is refused while it is 0.
	 */
	private long sid;

	private TextView copy = null;

	/**
	 * Resolved once in initView so the tab code can swap header colours without further resource
	 * lookups.
	 */
	private int blackColor, orangeColor;

	// 网店详情头部
	private ImageView level_img = null;
	/**
	 * Each TextView array is filled so that index i holds the view whose id sits at index i of the
	 * matching id array; setData writes by index, so reordering an id array changes which value
	 * lands in which view.
	 */
	private TextView shopDetailsTopText[] = new TextView[6];
	private int shopDetailsTopID[] = { R.id.text_smallTitle, R.id.text_price, R.id.text_official_evaluation,
			R.id.text_discount, R.id.text_xbMoney, R.id.text_shop_sid };
	private TextView text_xbmoney_isback = null;
	private TextView text_yearly_price = null;
	private TextView text_year_price_isback = null;

	// 稳赔保证
	private TextView guaranteeText[] = new TextView[4];
	/**
	 * Holds four labels, each made visible by setData when the matching marker appears in
	 * details.getKtgzj(); the rest keep their layout visibility.
	 */
	private int guaranteeId[] = { R.id.text_shenfenzheng, R.id.text_hand_shenfenzheng, R.id.text_hukouben,
			R.id.text_hand_hukouben };

	// 卖家信息
	private String mkey;
	/**
	 * setData fills all 17 slots, some only when the source value is non-empty, so an empty field
	 * leaves the layout's text in place.
	 */
	private TextView shopInfoText[] = new TextView[17];
	private int shopInfoID[] = { R.id.text_shopTypeName, R.id.text_shop_score, R.id.text_sellerPosFeed,
			R.id.text_virtualTrad, R.id.text_shopHours, R.id.text_collectionSize, R.id.text_xsPrice,
			R.id.text_yuemon, R.id.text_shoptag, R.id.text_isqudao, R.id.text_isteam, R.id.text_isjyan,
			R.id.text_koufenA, R.id.text_koufenB, R.id.text_koufenC, R.id.text_guestNum, R.id.text_send_day };

	// 阶段性评分
	private TextView dynamicScoreText[] = new TextView[6];
	private int dynamicScoreID[] = { R.id.text_ratingNewsOne, R.id.text_msBi, R.id.text_ratingNewsTwo, R.id.text_fwBi,
			R.id.text_ratingNewsThree, R.id.text_fhBi };

	// 服务评分
	private TextView serviceText[] = new TextView[12];
	private int serviceID[] = { R.id.text_avgRefundLocalval, R.id.text_avgRefundComparison, R.id.text_avgRefundIndVal,
			R.id.text_ratRefundLocalval, R.id.text_ratRefundComparison, R.id.text_ratRefundIndVal,
			R.id.text_complaintsLocalval, R.id.text_complaintsComparison, R.id.text_complaintsIndVal,
			R.id.text_punishLocalval, R.id.text_punishComparison, R.id.text_punishIndVal };

	private LinearLayout linear_seller_description = null;
	private TextView text_seller_description = null;
	private ImageView seller_description_line = null;
	private LinearLayout seller_description_content = null;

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

	private TextView text_content = null;
	private MyListView mProblemList = null;
	private TextView change_a_lot = null;
	private MyGridView mGridView = null;
	/**
	 * Each similar-shop request asks for six shops; the page number starts at 1 for the first
	 * request made from setData.
	 */
	private int pageSize = 6;
	private int pageNumber = 1;
	/**
	 * Null until the first non-empty SIMILAR_SHOP reply; onItemClick indexes it by grid position,
	 * so the grid shows only what this list holds.
	 */
	private List<ShopBean> similarShopsData = null;
	private SimilarShopGridViewAdapter adapter = null;
	private TextView text_no_data = null;

	private ImageView detailsIcon = null;

	// 下划线
	private int lineWidth = 0;

	/**
	 * Sets the layout and tints the system bar before initView, because initView looks up views
	 * that only exist once the content view is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taobao_shop_details_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		initView();
	}

	/**
	 * Binds views and listeners first, then starts loading only when a network is present. The
	 * order matters: setData in the handler writes into these views, so they must be bound before
	 * any reply can arrive.
	 */
	private void initView() {
		blackColor = getResources().getColor(R.color.black);
		orangeColor = getResources().getColor(R.color.text_orange);

		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);

		text_title = (TextView) findViewById(R.id.title_text);
		text_title.setText("网店详情");

		right_more = (ImageView) findViewById(R.id.right_more);
		right_more.setImageDrawable(getResources().getDrawable(R.mipmap.share));
		right_more.setOnClickListener(this);

		customer_service = (TextView) findViewById(R.id.shop_customer_service);
		add_contrast = (LinearLayout) findViewById(R.id.shop_add_contrast);
		buy_now = (LinearLayout) findViewById(R.id.shop_buy_now);
		to_loan = (LinearLayout) findViewById(R.id.shop_to_loan);

		customer_service.setOnClickListener(this);
		add_contrast.setOnClickListener(this);
		buy_now.setOnClickListener(this);
		to_loan.setOnClickListener(this);

		copy = (TextView) findViewById(R.id.copy);
		copy.setOnClickListener(this);

		progress_collect = (ProgressBar) findViewById(R.id.progress_collect);
		tmll_show_detail_collect = (RelativeLayout) findViewById(R.id.tmll_show_detail_collect);
		tmll_show_detail_collect.setOnClickListener(this);
		send_phone = (LinearLayout) findViewById(R.id.send_phone);
		send_phone.setOnClickListener(this);
		show_detail_collect = (TextView) findViewById(R.id.show_detail_collect);

		// One counter is reused for each group, reset to 0 before each loop; each loop runs over
		// its id array's length, and that length equals the size of the TextView array it fills.
		int i = 0;
		while (i < shopDetailsTopID.length) {
			shopDetailsTopText[i] = (TextView) findViewById(shopDetailsTopID[i]);
			i++;
		}

		i = 0;
		while (i < guaranteeId.length) {
			guaranteeText[i] = (TextView) findViewById(guaranteeId[i]);
			i++;
		}

		i = 0;
		while (i < shopInfoID.length) {
			shopInfoText[i] = (TextView) findViewById(shopInfoID[i]);
			i++;
		}

		i = 0;
		while (i < dynamicScoreID.length) {
			dynamicScoreText[i] = (TextView) findViewById(dynamicScoreID[i]);
			i++;
		}

		i = 0;
		while (i < serviceID.length) {
			serviceText[i] = (TextView) findViewById(serviceID[i]);
			i++;
		}

		level_img = (ImageView) findViewById(R.id.level_img);
		text_xbmoney_isback = (TextView) findViewById(R.id.text_xbmoney_isback);
		text_yearly_price = (TextView) findViewById(R.id.text_yearly_price);
		text_year_price_isback = (TextView) findViewById(R.id.text_year_price_isback);

		text_content = (TextView) findViewById(R.id.text_content);

		linear_seller_description = (LinearLayout) findViewById(R.id.linear_seller_description);
		text_seller_description = (TextView) findViewById(R.id.text_seller_description);
		seller_description_line = (ImageView) findViewById(R.id.seller_description_line);
		linear_seller_description.setOnClickListener(this);
		seller_description_content = (LinearLayout) findViewById(R.id.seller_description_content);

		linear_common_problem = (LinearLayout) findViewById(R.id.linear_common_problem);
		text_common_problem = (TextView) findViewById(R.id.text_common_problem);
		common_problem_line = (ImageView) findViewById(R.id.common_problem_line);
		linear_common_problem.setOnClickListener(this);
		common_problem_content = (LinearLayout) findViewById(R.id.common_problem_content);

		linear_purchase_process = (LinearLayout) findViewById(R.id.linear_purchase_process);
		text_purchase_process = (TextView) findViewById(R.id.text_purchase_process);
		purchase_process_line = (ImageView) findViewById(R.id.purchase_process_line);
		linear_purchase_process.setOnClickListener(this);
		purchase_process_content = (LinearLayout) findViewById(R.id.purchase_process_content);

		linear_same_shop = (LinearLayout) findViewById(R.id.linear_same_shop);
		text_same_shop = (TextView) findViewById(R.id.text_same_shop);
		same_shop_line = (ImageView) findViewById(R.id.same_shop_line);
		linear_same_shop.setOnClickListener(this);
		same_shop_content = (LinearLayout) findViewById(R.id.same_shop_content);

		detailsIcon = (ImageView) findViewById(R.id.detail_icon);

		// All four underlines get the same width, a quarter of the screen, one per tab header.
		setLineWidth(seller_description_line);
		setLineWidth(common_problem_line);
		setLineWidth(purchase_process_line);
		setLineWidth(same_shop_line);

		// When offline none of the loading, the FAQ list, the grid or change_a_lot is set up, and
		// details stays null; a tap on copy then does nothing.
		if (AppUtil.isNetworkConnected()) {
			proDialog = ProgressDialog.show(this, "", "正在加载");

			// A missing extra yields 0, and the details request is still sent with that value.
			sid = getIntent().getLongExtra("sid", 0);
			// A logged-in user with a non-negative id supplies the key; otherwise the request goes
			// out with a null key.
			if (AppConfig.users != null && AppConfig.users.getId() >= 0) {
				mkey = AppConfig.users.getMkey();
			} else {
				mkey = null;
			}

			// Runs on a worker thread and answers with GET_SHOP_DETAILS on the handler; this is
			// the root of the whole loading chain.
			ThreadUtil.execute(new GetShopDetailsRunnable(handler, mkey, sid));

			mProblemList = (MyListView) findViewById(R.id.common_problem_listiew);
			mProblemList.setAdapter(new FAQListAdapter(TaobaoShopDetailsActivity.this, 2));

			mGridView = (MyGridView) findViewById(R.id.recommend_shop_gridview);
			// The adapter starts with a null list; the SIMILAR_SHOP branch hands it data later
			// through setDataChange.
			adapter = new SimilarShopGridViewAdapter(this, "淘宝", similarShopsData);
			mGridView.setAdapter(adapter);
			mGridView.setOnItemClickListener(this);

			change_a_lot = (TextView) findViewById(R.id.change_a_lot);
			change_a_lot.setOnClickListener(this);
			text_no_data = $(R.id.text_no_data);
		}

	}

	@Override
	public void onClick(View v) {
		// One Intent serves the branches that only need a target class and extras; the comparison
		// branch builds its own.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		case R.id.right_more:
			ShareUtil.showShare(this);
			break;
		case R.id.copy:
			// details is null until the first detail response arrives; a tap before then does nothing.
			if (details != null && !TextUtils.isEmpty(details.getSid())) {
				TextUtil.copyText(this, details.getSid());
				toast("复制成功");
			}
			break;
		case R.id.tmll_show_detail_collect:
			if (SPUtil.checkUserLogin()) {
				// The spinner replaces the label until case COLLECT_SHOP_WHAT or COLLECT_SHOP_DELETE_WHAT answers.
				mkey = AppConfig.users.getMkey(); // 打开界面后才登录时也带上用户的key
				ThreadUtil.execute(new MyCollectAddRunnable(mkey, id, handler));
				progress_collect.setVisibility(View.VISIBLE);
				show_detail_collect.setVisibility(View.GONE);
			} else {
				toast("请先登录！");
				it.setClass(TaobaoShopDetailsActivity.this, UserLoginActivity.class);
				startActivity(it);
			}

			break;
		case R.id.shop_customer_service:
			// Chat needs a non-empty qq_num and the QQ app, found by its package name. The chat
			// URL is AppConfig.QQ_CHAT_URL followed by the number, opened with ACTION_VIEW.
			if (!TextUtils.isEmpty(qq_num)) {
				if (AppUtil.isApkInstalled(TaobaoShopDetailsActivity.this, "com.tencent.mobileqq")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.QQ_CHAT_URL
							+ qq_num)));
					// The contact is recorded after the chat intent starts, using the shop id
					// converted to text, so it is "0" when the details never loaded.
					ThreadUtil.execute(new RecordQQRunnable(handler, qq_num, id + ""));
				} else {
					toast("您还未安装QQ");
				}

			} else {
				toast("未获取到咨询顾问QQ号~！");
			}
			break;
		case R.id.shop_add_contrast:
			Intent intent = new Intent(TaobaoShopDetailsActivity.this, ContrastSelectActivity.class);
			// Passes sid as it stands, even 0, with no login check, unlike the purchase button.
			intent.putExtra("sid", sid);
			startActivity(intent);
			break;
		case R.id.shop_buy_now:
			// With sid 0 the tap does nothing; otherwise login decides between the order screen
			// and the login screen.
			if (sid != 0) {
				if (SPUtil.checkUserLogin()) {
					it.setClass(TaobaoShopDetailsActivity.this, PayForOrderActivity.class);
					it.putExtra("sid", sid);
					startActivity(it);
				} else {
					toast("请先登录！");
					it.setClass(TaobaoShopDetailsActivity.this, UserLoginActivity.class);
					startActivity(it);
				}
			}
			break;
		case R.id.shop_to_loan:
			// The loan screen receives LoanType 1 as its only extra.
			it.putExtra("LoanType", 1);
			it.setClass(TaobaoShopDetailsActivity.this, LoanActivity.class);
			startActivity(it);
			break;
		case R.id.linear_seller_description:
			// Each tab click first restores all four tabs to black, hidden underline and gone
			// content, then highlights only the one clicked, so exactly one pane is shown.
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
			// The page number is advanced before the request and never reset, and nothing limits
			// it; an empty page hides the grid instead of wrapping round. Without loaded details
			// there is no shop type to ask with.
			if (details == null) break;
			pageNumber++;
			getSimilarShop(pageNumber);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取同类商家信息
	 * 
	 * @param pageNumber
	 */
	private void getSimilarShop(int pageNumber) {
		// Sends the shop type converted by TextUtil.getSptypeNum as a string, plus the shop type
		// id, page size and page; the reply arrives as SIMILAR_SHOP.
		ThreadUtil.execute(new GetSimilarShopsRunnable(handler, "" + TextUtil.getSptypeNum(details.getSpType()),
				details.getShoptypeId(), pageSize, pageNumber));
	}

	/**
	 * 还原下划线
	 */
	private void resetTextandLine() {
		// Shared reset for the four tab handlers in onClick; it must run before the chosen tab is
		// highlighted, or the previous pane would stay visible.
		text_seller_description.setTextColor(blackColor);
		text_common_problem.setTextColor(blackColor);
		text_purchase_process.setTextColor(blackColor);
		text_same_shop.setTextColor(blackColor);

		// INVISIBLE rather than GONE keeps each underline's space, so the header row does not
		// shift when the selection changes.
		seller_description_line.setVisibility(View.INVISIBLE);
		common_problem_line.setVisibility(View.INVISIBLE);
		purchase_process_line.setVisibility(View.INVISIBLE);
		same_shop_line.setVisibility(View.INVISIBLE);

		seller_description_content.setVisibility(View.GONE);
		common_problem_content.setVisibility(View.GONE);
		purchase_process_content.setVisibility(View.GONE);
		same_shop_content.setVisibility(View.GONE);

	}

	/**
	 * Recomputes a quarter of the screen width for each call, for example 270 px on a 1080 px wide
	 * screen. The line's parent must be a LinearLayout, because the layout params are cast to that
	 * type.
	 */
	private void setLineWidth(ImageView line) {
		lineWidth = ScreenUtil.getScreenWidth(this) / 4;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
		params.width = lineWidth;
		line.setLayoutParams(params);
	}

	/**
	 * All background results arrive here keyed by msg.what; arg1 == HTTP_REQUEST_OK marks success, any other
	 * arg1 means msg.obj carries only a message to show. Every branch casts msg.obj to
	 * LPResultBean, so every runnable posting here must send one.
	 */
	private Handler handler = new Handler() {
		// Runs on the thread that created the handler, so each branch may touch views directly;
		// the worker runnables only post messages here.
		@Override
		public void handleMessage(Message msg) {
			// Replies that arrive while isDestory is set are dropped before msg.obj is read or any
			// view is touched.
			if (isDestory)
				return;
			// The cast comes before the switch, so it runs for every what code this handler
			// receives, including codes that fall to default.
			LPResultBean result = (LPResultBean) msg.obj;
			switch (msg.what) {
			case AppConfig.GET_SHOP_DETAILS:
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					String json = result.getResult();
					Log.i("TAG", "handleMessage: " + json);
					// The parsed bean replaces details before setData reads it. setData then
					// starts two more requests, so this branch fans out into the SIMILAR_SHOP and
					// SHOP_DETAILS_QQ replies.
					details = JsonUtil.Json2T(json, ShopsDetailsBean.class);
					setData();
				} else {
					toast(result.getMessage());
				}
				// Dismissed on both outcomes, so a failed load still clears the loading dialog.
				proDialog.dismiss();
				break;
			case AppConfig.SHOP_DETAILS_QQ:
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					// A failed lookup leaves qq_num as it was, so the chat button then shows its
					// "no QQ number" toast only if no number was stored before.
					qq_num = result.getResult();
				}
				break;
			case AppConfig.SIMILAR_SHOP:
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					String json = result.getResult();
					try {
						// Only the exact text "[]" counts as an empty page. It hides the grid and
						// the "change a lot" button and shows the no-data text, and no branch
						// makes them visible again.
						if (json.equals("[]")) {
							mGridView.setVisibility(View.GONE);
							change_a_lot.setVisibility(View.GONE);
							text_no_data.setVisibility(View.VISIBLE);
						} else {
							// The layout animation is set before the adapter changes, so the new
							// cells play it as they are laid out; any exception while parsing is
							// swallowed and the grid keeps its old items.
							similarShopsData = JsonUtil.Json2Lists(json, ShopBean.class);
							mGridView.setLayoutAnimation(getAnimationController());
							adapter.setDataChange(similarShopsData);
						}

					} catch (Exception e) {

					}
				} else {
					toast(result.getMessage());
				}
				break;
			case AppConfig.COLLECT_SHOP_WHAT:
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					show_detail_collect.setText("已收藏");
					toast("收藏成功!");
				} else {
					// A "already collected" failure on an item the screen already shows as
					// collected is treated as a toggle: a delete is issued instead. The spinner is
					// left visible on purpose, because the break below skips the reset and case COLLECT_SHOP_DELETE_WHAT
					// restores it.
					if (result.getMessage().contains("已经收藏了")) {
						if (show_detail_collect.getText().toString().equals("已收藏")) {
							// 已收藏时再次点击则取消收藏，进度条保持到删除结果返回
							ThreadUtil.execute(new MyCollectDeleteRunnable(mkey, id, handler));
							// Leaves the switch here so progress_collect stays visible until the
							// delete result comes back in case COLLECT_SHOP_DELETE_WHAT.
							break;
						}
					} else {
						toast(result.getMessage().toString());
					}
				}
				// Reached on success, on any other failure, and when the "already collected" reply
				// comes while the label does not read "已收藏"; each of these hides the spinner and
				// shows the label again.
				progress_collect.setVisibility(View.GONE);
				show_detail_collect.setVisibility(View.VISIBLE);
				break;
			case AppConfig.COLLECT_SHOP_DELETE_WHAT:
				if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
					// A successful delete sets the label back to "收藏", so the next collect tap
					// adds the shop again.
					show_detail_collect.setText("收藏");
					toast("已取消收藏!");
				} else {
					toast(result.getMessage().toString());
				}
				progress_collect.setVisibility(View.GONE);
				show_detail_collect.setVisibility(View.VISIBLE);

				break;
			default:
				break;
			}
		}

		// Fills the views from details, then starts the similar-shop and QQ requests. It must be
		// called only after details is assigned, and its calls on getFlag, getSellerCredit,
		// getStore and getSpDesc require those values to be present in the response.
		private void setData() {
			id = details.getId();
			// 标签
			if (details.getFlag().equals("qy")) {
				// The icon changes only when the flag is exactly "qy"; any other value keeps the
				// layout's default.
				detailsIcon.setBackgroundResource(R.mipmap.details_icon_taobao);
			}

			// 顶部信息
			shopDetailsTopText[0].setText(details.getSpTitle());
			// Number-like fields are joined with "" or a unit suffix such as "元" before setText,
			// so they are shown as text rather than passed as resource ids.
			shopDetailsTopText[1].setText(details.getSpPrice() + "");
			if (!TextUtils.isEmpty(details.getShopvalue())) {
				shopDetailsTopText[2].setText("官方估价：" + details.getShopvalue());
				// The strike-through flag is added to the existing paint flags on this TextView
				// rather than replacing them.
				shopDetailsTopText[2].getPaint().setFlags(shopDetailsTopText[2].getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
			if (!TextUtils.isEmpty(details.getDiscount())) {
				shopDetailsTopText[3].setText(details.getDiscount() + "折");
				shopDetailsTopText[3].setVisibility(View.VISIBLE);
			}
			// Written without an emptiness check, so an empty value still shows the "元" suffix
			// alone.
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

			// The same id that the copy button puts on the clipboard.
			shopDetailsTopText[5].setText(details.getSid() + "");

			// 稳赔保证
			if (!TextUtils.isEmpty(details.getKtgzj())) {
				// Each marker is checked on its own with contains, so the value "tzj1,tzj3"
				// reveals labels 0 and 2.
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

			// 淘宝客户评分图标
			ImageLoader.getInstance().displayImage(details.getSellerCreditImg(), level_img);

			// 卖家信息
			shopInfoText[0].setText(details.getShopTypeName());

			// A credit of exactly "0" leaves the layout's text in place; any other value is shown
			// as it stands.
			if (!details.getSellerCredit().equals("0")) {
				shopInfoText[1].setText(details.getSellerCredit());
			}

			if (!TextUtils.isEmpty(details.getSellerPosFeed())) {
				shopInfoText[2].setText(details.getSellerPosFeed() + "%");
			}
			if (!TextUtils.isEmpty(details.getVirtualTrad())) {
				shopInfoText[3].setText(details.getVirtualTrad() + "%");
			}
			if (!TextUtils.isEmpty(details.getShopHours())) {
				shopInfoText[4].setText(details.getShopHours() + "年");
			}
			shopInfoText[5].setText(details.getCollectionSize() + "人");
			if (!TextUtils.isEmpty(details.getYearIn())) {
				shopInfoText[6].setText(details.getYearIn() + "");
			}
			shopInfoText[7].setText(details.getYuemon() + "元");

			// A null or empty tag, or one without "sbq1", gives "否".
			if (!TextUtils.isEmpty(details.getShoptag()) && details.getShoptag().contains("sbq1")) {
				shopInfoText[8].setText("是");
			} else {
				shopInfoText[8].setText("否");
			}

			// These three values are shown exactly as the server sends them, with no check for
			// empty text.
			shopInfoText[9].setText(details.getIsqudao());
			shopInfoText[10].setText(details.getIsteam());
			shopInfoText[11].setText(details.getIsjyan());
			shopInfoText[12].setText("一般违规" + details.getKoufenA() + "分");
			shopInfoText[13].setText("严重违规" + details.getKoufenB() + "分");
			shopInfoText[14].setText("售假违规" + details.getKoufenC() + "分");
			shopInfoText[15].setText(details.getGuestNum() + "");
			shopInfoText[16].setText(details.getSendDay());

			// 判断商品是否已经被收藏
			if (details.getStore().equals("1")) {
				// Only "1" sets the collected label; the collect reply logic in the handler
				// compares against this same text.
				show_detail_collect.setText("已收藏");
			}

			// 商品描述
			String desc = details.getSpDesc().replaceAll("<br>", "\n");
			// Each "<br>" becomes a newline and a blank line pads both ends, so "a<br>b" shows as
			// "\na\nb\n".
			text_content.setText("\n" + desc + "\n");

			// 阶段性评分
			dynamicScoreText[0].setText(details.getRatingNewsOne() + "分");
			// Each stage score carries the "分" suffix, and the comparison value after it is shown
			// as it stands.
			dynamicScoreText[1].setText(details.getMsBi());

			dynamicScoreText[2].setText(details.getRatingNewsTwo() + "分");
			dynamicScoreText[3].setText(details.getFwBi());

			dynamicScoreText[4].setText(details.getRatingNewsThree() + "分");
			dynamicScoreText[5].setText(details.getFhBi());

			// 服务评分
			serviceText[0].setText(details.getAvgRefundLocalval() + "天");
			// Each service row shows this shop's value, the comparison text, then the industry
			// value, with the unit repeated on the two numbers.
			serviceText[1].setText(details.getAvgRefundComparison());
			serviceText[2].setText(details.getAvgRefundIndVal() + "天");

			serviceText[3].setText(details.getRatRefundLocalval() + "%");
			serviceText[4].setText(details.getRatRefundComparison());
			serviceText[5].setText(details.getRatRefundIndVal() + "%");

			serviceText[6].setText(details.getComplaintsLocalval() + "%");
			serviceText[7].setText(details.getComplaintsComparison());
			serviceText[8].setText(details.getComplaintsIndVal() + "%");

			serviceText[9].setText(details.getPunishLocalval() + "次");
			serviceText[10].setText(details.getPunishComparison());
			serviceText[11].setText(details.getPunishIndVal() + "次");

			// 同类推荐
			getSimilarShop(pageNumber);

			// QQ号
			ThreadUtil.execute(new GetShopDetailsQQRunnable(handler, 2, id));
		}
	};

	protected LayoutAnimationController getAnimationController() {
		// Each grid cell fades in from transparent over 100 ms.
		int duration = 100;
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);

		// At the same time each cell slides in from one full cell width to its right, ending in
		// place, with no vertical motion.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);
		// The 0.5 delay staggers children by half the duration in child order: cell i starts i ×
		// 50 ms in, so the sixth cell starts at 250 ms and ends at 350 ms.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent(this, TaobaoShopDetailsActivity.class);
		// Opens a fresh copy of this screen for the tapped shop, with the "tbORqy" extra, which
		// this class never reads.
		it.putExtra("sid", similarShopsData.get(position).getSid());
		it.putExtra("tbORqy", "淘宝");
		startActivity(it);
		// The current screen is closed after the new one starts, so moving between similar shops
		// does not build up a back stack of detail pages.
		AppManager.getInstance().finishActivity(this);
	}

}
