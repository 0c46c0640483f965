/*
 * Shows one listed shop's details for the shop whose id arrives as the "sid" long extra, and lets
 * the user collect it, copy its id, compare or buy it, and contact customer service. initView
 * binds the views and, when a network connection exists, starts GetShopDetailsRunnable. Every
 * background runnable reports to the single handler, which branches on msg.what. A successful
 * detail result is parsed into details, and setData then fills the page and starts the
 * similar-shop and service-number requests, both of which need values from details. Collecting,
 * copying, paging similar shops and opening the chat all read fields that these handler results
 * fill in, so before the results arrive those taps do nothing or send a zero id.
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
 * 天猫网店详情页面
 */

public class TmallShopDetailsActivity extends BaseActivity implements View.OnClickListener,
android.widget.AdapterView.OnItemClickListener{
    
    private ImageView back_image = null;
    private TextView text_title = null;
    
    /**
     * Shows the share icon set in initView, and a tap opens the share sheet rather than a menu.
     */
    private ImageView right_more = null;//更多功能
    private TextView customer_service = null;// 客户服务
    private LinearLayout add_contrast = null;//添加对比
    private LinearLayout buy_now = null;//立即购买
    private LinearLayout phased_purchase = null;//分期购
    /**
     * Created only when initView finds a connection, and dismissed after the detail result
     * arrives, whether the request succeeded or failed.
     */
    private ProgressDialog proDialog = null;
    /**
     * Stays null until a GET_SHOP_DETAILS message succeeds; setData, getSimilarShop and the copy
     * and change_a_lot taps all read it.
     */
    private ShopsDetailsBean details = null;
    
    private RelativeLayout tmll_show_detail_collect = null;//收藏
    private ProgressBar progress_collect = null;// 收藏
    private TextView show_detail_collect = null;//收藏
    
    private LinearLayout send_phone = null;
    private TextView copy = null;
    
    //以下是网店详情的相关属性
    private TextView shopDetailsTopText[] = new TextView[6];
    /**
     * initView stores the view for shopDetailsTopID[i] in shopDetailsTopText[i], and setData
     * writes by fixed index: 0 title, 1 price, 2 official valuation, 3 discount, 4 xbMoney, 5 sid.
     * Reordering the ids therefore moves values into the wrong views.
     */
    private int shopDetailsTopID[] = { R.id.text_smallTitle,
            R.id.text_price, R.id.text_official_evaluation,
            R.id.text_discount, R.id.text_xbMoney, R.id.text_shop_sid};
    private TextView text_xbmoney_isback = null;//薪币返还
    private TextView text_yearly_price = null;//年租
    private TextView text_year_price_isback = null;//年租返还
    
    /**
     * Each entry starts out as laid out and is made visible by setData when ktgzj contains the
     * matching tag, tzj1 for index 0 through tzj4 for index 3.
     */
    private TextView guaranteeText[] = new TextView[4];
    private int guaranteeId[] = {R.id.text_shenfenzheng,R.id.text_hand_shenfenzheng,R.id.text_hukouben,R.id.text_hand_hukouben};
    
    //店铺信息
    private TextView shopInfoText[] = new TextView[19];
    /**
     * setData fills these 19 views strictly by position, from 0 (mall type) to 18 (send day), so
     * inserting an id shifts every later value by one.
     */
    private int shopInfoID[] = {R.id.text_shopType,R.id.text_shopArea,R.id.text_nasui,R.id.text_industry,
            R.id.text_turnover,R.id.text_yuelirun,R.id.text_credit,R.id.text_had_loan,R.id.text_shoptag,
            R.id.text_isqudao,R.id.text_isteam,R.id.text_isjyan,R.id.text_trademark,R.id.text_category,
            R.id.text_koufenA,R.id.text_koufenB,R.id.text_koufenC,R.id.text_guestNum,R.id.text_send_day};
   
    //动态评分
    private TextView dynamicScoreText[] = new TextView[6]; 
    /**
     * setData clears the even indexes to empty text and puts msBi, fwBi and fhBi into indexes 1, 3
     * and 5.
     */
    private int dynamicScoreID[] = {R.id.text_ratingNewsOne,R.id.text_msBi,R.id.text_ratingNewsTwo,
            R.id.text_fwBi,R.id.text_ratingNewsThree,R.id.text_fhBi};
    
    //三十天免费保障
    private LinearLayout layout_thirty_service = null;// 三十天保障布局
    
    /**
     * Each tab is a group of four views: a clickable header, its label, an underline and a content
     * panel, and resetTextandLine resets all four groups together.
     */
    private LinearLayout linear_seller_description = null;//卖家说
    private TextView text_seller_description = null;
    private ImageView seller_description_line = null;
    private LinearLayout seller_description_content = null;
    
    private LinearLayout linear_common_problem = null;//常见问题
    private TextView text_common_problem = null;
    private ImageView common_problem_line = null;
    private LinearLayout common_problem_content = null;
    
    private LinearLayout linear_purchase_process = null;//购买流程
    private TextView text_purchase_process = null;
    private ImageView purchase_process_line = null;
    private LinearLayout purchase_process_content = null;
    
    private LinearLayout linear_same_shop = null;//同类店铺
    private TextView text_same_shop = null;
    private ImageView same_shop_line = null;
    private LinearLayout same_shop_content = null;
    
    /**
     * Label color for tabs that are not selected, while orangeColor marks the selected tab; both
     * are loaded at the start of initView.
     */
    private int blackColor;
    private int orangeColor;
    
    private TextView text_content = null;//说明
    
    private MyListView mProblemList = null;//常见问题
    
    private TextView change_a_lot = null;//换一批
    private MyGridView mGridView = null;//推荐同类店铺
    /**
     * Sent with every similar-shop request as the page size, so each page holds at most 6 shops.
     */
    private int pageSize = 6;// 店铺类别列表每页显示数量
    /**
     * Starts at 1, which is the page setData asks for, and only the change_a_lot tap increases it.
     */
    private int pageNumber = 1;// 店铺类别列表显示页数
    private List<ShopBean> similarShopsData = null;// 推荐的相似店铺数据集合
    private SimilarShopGridViewAdapter adapter = null;// 推荐的相似店铺数据适配器
    
    private TextView text_no_data = null;// 数据为空文本
    
    /**
     * Holds the last width computed by setLineWidth, a quarter of the screen width, for example
     * 1080 px / 4 = 270 px.
     */
    private int lineWidth = 0;
    /**
     * Comes from the intent, or 0 when the extra is missing, and the buy tap does nothing while it
     * is 0.
     */
    private long sid;// 网店id
    /**
     * Is 0 until setData copies it from details, and is then used by the collect add and delete
     * requests, the service-number request and the chat click record.
     */
    private long id;// 详情数据中的id
    /**
     * Is null when no user is stored, and the collect tap reads it again so that a login made
     * after opening still sends the key.
     */
    private String mkey = null;// 用户唯一标识
    /**
     * Is set only by a successful SHOP_DETAILS_QQ result, and the customer service tap checks it
     * first.
     */
    private String qq_num = null;// 客服qq
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before initView, because every findViewById there resolves
        // against it.
        setContentView(R.layout.tmall_shop_details_activity);
        SystemBarTintUtil.SystemBarTint(this,R.color.app_color);
        initView();
    }
    
    /**
     * Binds every view and listener, sizes the tab underlines, and only when connected starts the
     * detail request and prepares the FAQ list and the similar-shop grid.
     */
    private void initView(){
        blackColor = getResources().getColor(R.color.black);
        orangeColor = getResources().getColor(R.color.text_orange);
        
        back_image = (ImageView) findViewById(R.id.back_image);
        back_image.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.title_text);
        text_title.setText("网店详情");

        right_more = (ImageView) findViewById(R.id.right_more);
        // Replaces the header's default icon with the share drawable, because this screen uses
        // that button for sharing.
        right_more.setImageDrawable(this.getResources().getDrawable(R.mipmap.share));
        right_more.setOnClickListener(this);
        copy = (TextView) findViewById(R.id.copy);
        copy.setOnClickListener(this);
        
        customer_service = (TextView) findViewById(R.id.shop_customer_service);
        add_contrast = (LinearLayout) findViewById(R.id.shop_add_contrast);
        buy_now = (LinearLayout) findViewById(R.id.shop_buy_now);
        phased_purchase = (LinearLayout) findViewById(R.id.shop_phased_purchase);
        customer_service.setOnClickListener(this);
        add_contrast.setOnClickListener(this);
        buy_now.setOnClickListener(this);
        phased_purchase.setOnClickListener(this);
        
        progress_collect = (ProgressBar) findViewById(R.id.progress_collect);
        tmll_show_detail_collect = (RelativeLayout) findViewById(R.id.tmll_show_detail_collect);
        tmll_show_detail_collect.setOnClickListener(this);

        show_detail_collect = (TextView) findViewById(R.id.show_detail_collect);
        
        send_phone = (LinearLayout) findViewById(R.id.send_phone);
        send_phone.setOnClickListener(this);
        
        // Fills each view array from its id array index by index, which is why the two arrays of
        // each pair must keep the same order.
        for (int i = 0; i < shopDetailsTopID.length; i++) {
            shopDetailsTopText[i] = (TextView) findViewById(shopDetailsTopID[i]);
        }
        for (int i = 0; i < guaranteeId.length; i++) {
            guaranteeText[i] = (TextView) findViewById(guaranteeId[i]);
        }
        
        for (int i = 0; i < shopInfoID.length; i++) {
            shopInfoText[i] = (TextView) findViewById(shopInfoID[i]);
        }
        
        for (int i = 0; i < dynamicScoreID.length; i++) {
            dynamicScoreText[i] = (TextView) findViewById(dynamicScoreID[i]);
        }
        
        layout_thirty_service = $(R.id.layout_thirty_service);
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
        
        // Four tabs share the screen width, so each underline is set to one quarter of it, which
        // lets it span its tab.
        setLineWidth(seller_description_line);
        setLineWidth(common_problem_line);
        setLineWidth(purchase_process_line);
        setLineWidth(same_shop_line);
    
        // Without a connection no request is made, proDialog stays null, and the FAQ list, the
        // grid, adapter, change_a_lot and text_no_data are never looked up.
        if (AppUtil.isNetworkConnected()) {
            proDialog = ProgressDialog.show(this, "", "正在加载");
            // A missing extra gives 0, and that 0 is still sent as the shop id in the detail
            // request.
            sid = getIntent().getLongExtra("sid", 0);
            // Only a stored user with a non-negative id supplies a key, otherwise the request goes
            // out with a null key.
            if(AppConfig.users != null && AppConfig.users.getId() >= 0){
                mkey = AppConfig.users.getMkey();
            }else{
                mkey = null;
            }
            // The result comes back to handler as GET_SHOP_DETAILS, and everything else that
            // depends on the shop starts from there.
            ThreadUtil.execute(new GetShopDetailsRunnable(handler, mkey,sid));
            
            mProblemList = (MyListView) findViewById(R.id.common_problem_listiew);
            mProblemList.setAdapter(new FAQListAdapter(this, 1));
            
            mGridView = (MyGridView) findViewById(R.id.recommend_shop_gridview);
            // similarShopsData is still null here. The adapter receives the real list later
            // through setDataChange in case SIMILAR_SHOP.
            adapter = new SimilarShopGridViewAdapter(this,"天猫",similarShopsData);
            mGridView.setAdapter(adapter);
            // A tap on a grid item replaces this screen with the tapped shop's details; see
            // onItemClick.
            mGridView.setOnItemClickListener(this);
            
            change_a_lot = (TextView) findViewById(R.id.change_a_lot);
            change_a_lot.setOnClickListener(this);
            text_no_data = $(R.id.text_no_data);
        }
    }
    
    @Override
    public void onClick(View v) {
        // One Intent is shared by the cases that start the login, payment and installment screens,
        // and the other cases leave it unused.
        Intent it = new Intent();
        switch (v.getId()) {
        case R.id.back_image:
            // Finishing goes through AppManager rather than calling finish() directly.
            AppManager.getInstance().finishActivity(this);
            break;
        case R.id.right_more:
            ShareUtil.showShare(this);
            break;
        case R.id.copy:
            // details is only set when the detail request succeeds; before that a tap does nothing.
            if(details != null && !TextUtils.isEmpty(details.getSid())){
                TextUtil.copyText(this, details.getSid());
                toast("复制成功");
            }
            break;
        case R.id.tmll_show_detail_collect:// 收藏
            // Users who are not logged in are sent to the login screen, and no collect request is
            // made for them.
            if (!SPUtil.checkUserLogin()) {
                toast("请先登录！");
                it.setClass(this, UserLoginActivity.class);
                startActivity(it);
            } else {
                // id is 0 until setData() has run. The progress bar replaces the label until the
                // result arrives in case COLLECT_SHOP_WHAT or COLLECT_SHOP_DELETE_WHAT.
                mkey = AppConfig.users.getMkey(); // 打开界面后才登录时也带上用户的key
                ThreadUtil.execute(new MyCollectAddRunnable(mkey,id, handler));
                progress_collect.setVisibility(View.VISIBLE);
                show_detail_collect.setVisibility(View.GONE);
            }
            break;
        // 客服
        case R.id.shop_customer_service:
            // Opens a chat only when a service number has been received and the chat app's package
            // is installed, and the chat URL is AppConfig.QQ_CHAT_URL followed by qq_num.
            if (!TextUtils.isEmpty(qq_num)) {// 已获取到客服QQ
                if (AppUtil.isApkInstalled(this, "com.tencent.mobileqq")) {// 检查QQ是否已经安装
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(AppConfig.QQ_CHAT_URL
                                    + qq_num)));
                    // 点击客服qq，联系客服时上传点击信息
                    ThreadUtil.execute(new RecordQQRunnable(handler, qq_num, "" + id));
                } else {
                    toast("您还未安装QQ");
                }
            } else {
                toast("未获取到咨询顾问QQ号~！");
            }
            break;
        case R.id.shop_add_contrast:
            // Passes the sid from the intent, so this works even before the details have loaded.
            Intent intent = new Intent(this, ContrastSelectActivity.class);
            intent.putExtra("sid", sid);
            startActivity(intent);
            break;
        // 立即购买
        case R.id.shop_buy_now:
            // A shop id of 0 means the intent carried none, so the tap is ignored.
            if (sid != 0) {
                if (!SPUtil.checkUserLogin()) {
                    toast("请先登录！");
                    it.setClass(this, UserLoginActivity.class);
                    startActivity(it);
                    // Returning here has the same effect as break, because nothing follows the
                    // switch.
                    return;
                } else {
                    it.setClass(this, PayForOrderActivity.class);
                    it.putExtra("sid", sid);
                    startActivity(it);
                }
            }
            break;
        // 卖家说
        case R.id.linear_seller_description:
            // Every tab tap first resets all four groups, then highlights the chosen label, shows
            // its underline and shows its panel, so exactly one panel is visible afterwards.
            resetTextandLine();
            text_seller_description.setTextColor(orangeColor);
            seller_description_line.setVisibility(View.VISIBLE);
            seller_description_content.setVisibility(View.VISIBLE);
            break;
        // 常见问题
        case R.id.linear_common_problem:
            resetTextandLine();
            text_common_problem.setTextColor(orangeColor);
            common_problem_line.setVisibility(View.VISIBLE);
            common_problem_content.setVisibility(View.VISIBLE);
            break;
        // 购买流程
        case R.id.linear_purchase_process:
            resetTextandLine();
            text_purchase_process.setTextColor(orangeColor);
            purchase_process_line.setVisibility(View.VISIBLE);
            purchase_process_content.setVisibility(View.VISIBLE);
            break;
        // 同类推荐 
        case R.id.linear_same_shop:
            resetTextandLine();
            text_same_shop.setTextColor(orangeColor);
            same_shop_line.setVisibility(View.VISIBLE);
            same_shop_content.setVisibility(View.VISIBLE);
            break;
            
        case R.id.change_a_lot:
            // Each press requests the next page of pageSize (6) shops. pageNumber never wraps back
            // or resets here. Without loaded details there is no shop type to ask with.
            if (details == null) break;
            pageNumber++;
            getSimilarShop(pageNumber);
            break;
        //分期购
        case R.id.shop_phased_purchase:
            // Starts the installment screen with the LoanType extra set to 1, and does not check
            // login or sid first.
            it.putExtra("LoanType", 1);
            it.setClass(this, PhasedPurchaseActivity.class);
            startActivity(it);
            break;
        default:
            break;
        }
    }
    
    /**
     * Built in a field initializer, so it is bound to the looper of the thread that creates the
     * activity, and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs only while the activity is alive, so results that arrive after it is destroyed
            // are dropped. msg.arg1 == HTTP_REQUEST_OK marks a successful request, and msg.obj is cast to
            // LPResultBean for every message type.
            if (!isDestory) {
                LPResultBean result = (LPResultBean) msg.obj;
                switch (msg.what) {
                case AppConfig.GET_SHOP_DETAILS:// 获取网店详情
                    if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
                        // Parses the result string into a ShopsDetailsBean, and setData reads it
                        // straight away.
                        String json = result.getResult();
                        details = JsonUtil
                        .Json2T(json,ShopsDetailsBean.class);
                        setData();
                    }else {
                        toast(result.getMessage());
                    }
                    // Runs after both success and failure so the loading dialog never stays open.
                    proDialog.dismiss();
                    break;

                // Result of MyCollectAddRunnable. When the server answers that the shop is already
                // collected and the label reads "已收藏", the add is turned into a delete. The
                // spinner stays up until the delete result (case COLLECT_SHOP_DELETE_WHAT) arrives.
                case AppConfig.COLLECT_SHOP_WHAT:// 添加收藏
                    // A successful add only changes the label, and the spinner is hidden further
                    // down.
                    if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) { // 收藏成功
                        show_detail_collect.setText("已收藏");
                        toast("收藏成功!");
                    } else { // 收藏失败
                        // The failure message is checked for the text meaning the shop is already
                        // collected. Any other failure is shown as a toast and leaves the label as
                        // it was.
                        if (result.getMessage()
                                .contains("已经收藏了")) {// 已经收藏了
                            // 界面显示已收藏时取消收藏，等待取消结果再恢复显示
                            if (show_detail_collect.getText().toString()
                                    .equals("已收藏")) {
                                ThreadUtil
                                        .execute(new MyCollectDeleteRunnable(
                                                mkey, id,
                                                handler));
                                // Leaves the switch early so the progress bar keeps showing and
                                // the label stays hidden until case COLLECT_SHOP_DELETE_WHAT restores them.
                                break;
                            }
                        } else {
                            toast(result.getMessage().toString());
                        }
                    }
                    // Reached for every add result except the one that turns into a delete, and it
                    // swaps the spinner back to the label.
                    progress_collect.setVisibility(View.GONE);
                    show_detail_collect.setVisibility(View.VISIBLE);
                    break;
                case AppConfig.COLLECT_SHOP_DELETE_WHAT:// 取消收藏
                    if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) { // 取消收藏成功
                        // A successful delete restores the uncollected label, so the next collect
                        // tap adds the shop again.
                        show_detail_collect.setText("收藏");
                        toast("已取消收藏!");
                    } else { // 取消收藏失败
                        toast(result.getMessage().toString());
                    }
                    progress_collect.setVisibility(View.GONE);
                    show_detail_collect.setVisibility(View.VISIBLE);

                    break;
                // 获取相似网店（status,message,result）
                case AppConfig.SIMILAR_SHOP:
                    if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
                        // Only an exact "[]" counts as empty, so a blank result or "[ ]" goes on
                        // to the parse step instead.
                        String json = result.getResult().toString();
                        try {
                        if (json.equals("[]")) {
                            // Hides the grid and the refresh button and shows the no-data text. A
                            // later page that comes back empty, after change_a_lot, does the same.
                            mGridView.setVisibility(View.GONE);
                            change_a_lot.setVisibility(View.GONE);
                            text_no_data.setVisibility(View.VISIBLE);
                        } else {
                            
                                // The new list replaces the field, which onItemClick reads by
                                // position, so the field and the adapter have to be given the same
                                // list.
                                similarShopsData = JsonUtil
                                        .Json2Lists(
                                                json,
                                                ShopBean.class);
                                // 给GridView设置动画
                                mGridView.setLayoutAnimation(getAnimationController());
                                // The layout animation is set before the data changes, so the new
                                // items play it when the grid lays them out again.
                                adapter.setDataChange(similarShopsData);

                            
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        toast(result.getMessage());
                    }
                    break;

                case AppConfig.SHOP_DETAILS_QQ:// 获取QQ
                    if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
                        // A failed lookup leaves qq_num null, so the service tap reports that no
                        // number was received.
                        qq_num = result.getResult();
                    }

                    break;
                }
            }
        }

        // Copies details into the views, setting id first, and afterwards starts the similar-shop
        // and service-number requests, which depend on id and the shop type.
        private void setData() {
            id = details.getId();
            shopDetailsTopText[0].setText(details.getSpTitle());
            // Concatenating with an empty string turns the price into text, which avoids setText
            // reading a number as a resource id.
            shopDetailsTopText[1].setText(""+details.getSpPrice());
            if (!TextUtils.isEmpty(details.getShopvalue())) {
                shopDetailsTopText[2].setText("官方估价：" + details.getShopvalue());
                // OR-ing the strike-through bit keeps the paint's other flags, so the valuation is
                // shown crossed out next to the asking price.
                shopDetailsTopText[2].getPaint().setFlags(shopDetailsTopText[2].getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (!TextUtils.isEmpty(details.getDiscount())) {
                // Appends the discount unit, for example "8.5" gives "8.5折", and the view only
                // becomes visible when a discount exists.
                shopDetailsTopText[3].setText(details.getDiscount() + "折");
                shopDetailsTopText[3].setVisibility(View.VISIBLE);
            }
            shopDetailsTopText[4].setText(details.getXbMoney() + "元");
            if (!TextUtils.isEmpty(details.getXbBack())) {
                text_xbmoney_isback.setText(details.getXbBack());
            }
            if (!TextUtils.isEmpty(details.getYearPrice())) {
                text_yearly_price.setText(details.getYearPrice()
                        + "元");
            }
            if (!TextUtils.isEmpty(details.getJfBack())) {
                text_year_price_isback.setText(details.getJfBack());
            }
            shopDetailsTopText[5].setText(""+details.getSid());
            // Each tag is found by substring, so for example "tzj1,tzj3" shows guaranteeText[0]
            // and guaranteeText[2] and leaves the other two as they were.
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
            
            shopInfoText[0].setText(details.getMalltp());
            shopInfoText[1].setText(details.getSarea());
            shopInfoText[2].setText(details.getNzzType());
            shopInfoText[3].setText(details.getShopTypeName());
            if (!TextUtils.isEmpty(details.getNowIn())) {
                shopInfoText[4].setText(details.getNowIn());
            }
            if (!TextUtils.isEmpty(details.getYuemon())) {
                shopInfoText[5].setText(details.getYuemon()+"元");
            }
            if (!TextUtils.isEmpty(details.getDaiLimt())) {
                shopInfoText[6].setText(details.getDaiLimt());
            }
            if (!TextUtils.isEmpty(details.getYidMony())) {
                shopInfoText[7].setText(details.getYidMony());
            }
            // Shows "是" (yes) only when shoptag contains sbq1, and "否" (no) in every other case,
            // including a missing tag.
            if (!TextUtils.isEmpty(details.getShoptag()) && (details.getShoptag().contains("sbq1"))) {
                shopInfoText[8].setText("是");
            }else {
                shopInfoText[8].setText("否");
            }
            shopInfoText[9].setText(details.getIsqudao());
            shopInfoText[10].setText(details.getIsteam());
            shopInfoText[11].setText(details.getIsjyan());
            shopInfoText[12].setText(details.getBrandtp()+"标");
            String str =details.getLeimu();
            if (!TextUtils.isEmpty(str)) {
                // Puts each comma-separated category on its own line, for example "a,b" becomes
                // "a" and "b" on two lines. An empty value leaves the view's text untouched.
                str = str.replace(",", "\n");
                shopInfoText[13].setText(str);
            } 
            // The three penalty views take a prefix and the 分 unit, for example koufenA 2 gives
            // "一般违规2分".
            shopInfoText[14].setText("一般违规"+details.getKoufenA()+"分");
            shopInfoText[15].setText("严重违规"+details.getKoufenB()+"分");
            shopInfoText[16].setText("售假违规"+details.getKoufenC()+"分");
            shopInfoText[17].setText(details.getGuestNum()+"");
            shopInfoText[18].setText(details.getSendDay());
            // Store "1" means the current user has already collected this shop. Case COLLECT_SHOP_WHAT compares
            // against this label when deciding to delete.
            if(details.getStore().equals("1")){
                show_detail_collect.setText("已收藏");
            }
            
            // replaceAll takes "<br>" as a pattern, and it contains no special regex characters,
            // so it matches the literal tag. The extra newlines add space above and below the
            // description.
            String desc = details.getSpDesc().replaceAll("<br>", "\n");
            text_content.setText("\n"+desc+"\n");//将<br>替换为换行符
            
            dynamicScoreText[0].setText("");
            dynamicScoreText[1].setText(details.getMsBi());
            dynamicScoreText[2].setText("");
            dynamicScoreText[3].setText(details.getFwBi());
            dynamicScoreText[4].setText("");
            dynamicScoreText[5].setText(details.getFhBi());
            
            // This layout is always hidden once details arrive, whatever the result contains.
            layout_thirty_service.setVisibility(View.GONE);// 隐藏三十天保障布局
            
            // Requests the first page, since pageNumber is still 1 at this point, and the result
            // comes back as SIMILAR_SHOP.
            getSimilarShop(pageNumber);
            // Fetches the service number for this shop's id, and the result arrives as
            // SHOP_DETAILS_QQ.
            ThreadUtil.execute(new GetShopDetailsQQRunnable(handler, 1, id));
        }
    };
    
    /*
     *推荐网店
     */
    private void getSimilarShop(int pageNumber){
        // Sends the shop type converted by TextUtil.getSptypeNum as a string, together with the
        // shop type id, pageSize and the requested page. It must not be called while details is
        // null. The parameter hides the field, so the caller decides which page is asked for.
        ThreadUtil.execute(
                new GetSimilarShopsRunnable(handler,"" + TextUtil.getSptypeNum(details.getSpType()),   
                        details.getShoptypeId(),pageSize, pageNumber));
    }
    
    //重置文字颜色和所对应的横线flag
    private void resetTextandLine() {
        // Labels go back to black, underlines become INVISIBLE so they keep their space and the
        // headers do not shift, and panels become GONE so they give up their space.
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
    
    //设置横线的宽度
    private void setLineWidth(ImageView line) {
        lineWidth = ScreenUtil.getScreenWidth(TmallShopDetailsActivity.this)/4;
        // The cast assumes each underline sits directly inside a LinearLayout, and any other
        // parent throws ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
        params.width = lineWidth;
        line.setLayoutParams(params);
    }
    
    /**
     * Builds the grid's entry animation: every item fades in from 0 to 1 and slides in from one
     * item width to the right, both lasting 100 ms.
     */
    protected LayoutAnimationController getAnimationController() {
        int duration = 100;
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        set.addAnimation(animation);
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        set.addAnimation(animation);

        // A delay of 0.5 staggers each item by half the 100 ms animation, about 50 ms, so with 6
        // items the last one starts about 250 ms after the first.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Opens a new details screen for the tapped shop and finishes this one, so back does not
        // return to the previous shop. The parameter id hides the field and is not used; position
        // indexes similarShopsData as it was given to the adapter.
        Intent it = new Intent(this, TmallShopDetailsActivity.class);
        it.putExtra("sid",similarShopsData.get(position).getSid());
        startActivity(it);
        AppManager.getInstance().finishActivity(this);
    }
}
