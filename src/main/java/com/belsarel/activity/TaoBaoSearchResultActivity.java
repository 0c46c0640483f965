/*
 * Shows a paged list of shops that match a set of search conditions and lets the user narrow them
 * from a header placed above the list. The conditions live in two maps with shared keys:
 * conditionsTextMap holds the labels drawn as removable chips, and conditionsIDMap holds the
 * parameters passed to the search runnable. Any change to a condition goes through
 * showSelectedConditions, which redraws the chips and restarts the search at page 1. The sort
 * buttons, pull-to-refresh, reload and load-more call searchForCondition directly. Worker
 * runnables post their replies to handler, which replaces or extends mTaobaoList and refreshes the
 * adapter, while a separate request at startup fills the shop-type grid.
 */
package com.belsarel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.belsarel.adapter.MyShopTypeGridViewAdapter;
import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.bean.ShopBean;
import com.belsarel.bean.ShopTypeBean;
import com.belsarel.runnable.GetShopTypeRunnable;
import com.belsarel.runnable.SearchTaobaoShopForConditionRunnable;
import com.belsarel.util.AppUtil;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.TextUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.util.TimeUtil;
import com.belsarel.view.FlowLayout;
import com.belsarel.view.MyGridView;
import com.belsarel.view.MyListView;
import com.belsarel.view.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own click, refresh, load-more, scroll-height and row-click listener. The list and
 * the swipe layout call back into onRefresh, onLoad, distance and onItemClick.
 */
public class TaoBaoSearchResultActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, MyListView.ILoadListener, MyListView.ScrollHeight,
        AdapterView.OnItemClickListener {

    private ImageView back_image = null;
    private TextView text_title = null;
    private ImageView right_img = null;

    /**
     * Back-to-top button. distance shows it once the reported scroll height is more than the
     * screen height, and clicking it jumps to the header and hides it again.
     */
    private LinearLayout search_result_up = null;
    /**
     * Played when the other-conditions panel opens (mShowAnim) and closes (mHideAnim).
     */
    private Animation mShowAnim = null;
    private Animation mHideAnim = null;
    /**
     * Ordered credit-level labels used by both range wheels. start_range and end_range must hold
     * one of these exact texts, or getIndex returns -1 and no wheel opens.
     */
    private static final String[] GRADE = { "一星", "两星", "三星", "四星", "五星", "一钻", "两钻", "三钻",
            "四钻", "五钻", "一皇冠", "两皇冠", "三皇冠", "四皇冠", "五皇冠", "一金冠", "两金冠", "三金冠",
            "四金冠", "五金冠" };
    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Read from resources in initView. resetSortTextColor paints every sort label black before the
     * active one is painted blue.
     */
    private int blueColor, blackColor;
    private MyListView mTaobaoListView = null;
    private View mListViewHead = null;
    /**
     * Reads mTaobaoList through the activity field, not through a copy. When handler swaps the
     * list reference, notifyDataSetChanged is enough for the adapter to pick up the new list.
     */
    private MyTaobaoListAdapter adapter = null;
    private List<ShopBean> mTaobaoList;

    /**
     * These header rows and their divider lines are found and hidden in headFindViewById, and
     * nothing here shows them again.
     */
    private LinearLayout shop_state = null;
    private LinearLayout mall_type = null;
    private LinearLayout trademark_types = null;
    private View registration_type_line = null, shop_state_line = null, mall_type_line = null,
            trademark_types_line = null;
    /**
     * Choices for the area wheel. Index 0 sends a null sarea parameter, and every other entry
     * sends its own label text.
     */
    private static final String[] AREA = { "地区不限", "华北地区", "东北地区", "华东地区", "华南地区",
            "西北地区", "华中地区", "西南地区", "海外地区" };

    private FlowLayout selectedConditions = null;
    /**
     * Chip labels, keyed like conditionsIDMap. The price chip is always stored under maxPrice and
     * the credit chip under minLev, so removing a chip also removes the matching partner ID
     * (minPrice or maxLev).
     */
    private HashMap<String, String> conditionsTextMap = new HashMap<String, String>();
    /**
     * Request parameters handed to SearchTaobaoShopForConditionRunnable. Several "no limit"
     * choices store a null value rather than removing the key, and flag is put in once in
     * initView.
     */
    private HashMap<String, String> conditionsIDMap = new HashMap<String, String>();

    private TextView start_range = null;
    private TextView end_range = null;
    private TextView text_confirm = null;

    /**
     * 1 when the start-range wheel was opened and 2 for the end-range wheel. The OK handler passes
     * it to leftTextToscore and uses it to choose between the minLev and maxLev keys.
     */
    private int leftORright = -1;
    private String selectGrade = null;
    private MyGridView shopTypeGridView = null;
    private int textIndex;
    /**
     * Replaced by each shop-type reply. The grid click listener reads it by position, so it must
     * match what gridViewAdapter shows.
     */
    private List<ShopTypeBean> typeList = new ArrayList<ShopTypeBean>();
    private MyShopTypeGridViewAdapter gridViewAdapter = null;
    private ProgressBar progressbar = null;
    private TextView text_pack_up = null;
    /**
     * false means the shop-type grid is collapsed and the button text offers more. The value is
     * passed to the grid adapter both when it is built and on every toggle.
     */
    private boolean isPackup = false;
    private TextView text_ten_below = null;
    private TextView text_ten_twenty = null;
    private TextView text_twenty_fifty = null;
    private TextView text_five_below = null;
    private EditText edit_start_price = null;
    private EditText edit_end_price = null;
    private TextView text_ok = null;
    private RelativeLayout text_other = null;
    private LinearLayout other_ondition = null;
    private RelativeLayout text_area_rang = null;
    private TextView result_area_rang = null;
    private View text_area_rang_line = null;

    private RelativeLayout text_points = null;
    private TextView result_points = null;
    private View text_points_line = null;
    private LinearLayout create_shop_time = null;
    private View create_shop_time_line = null;
    private RelativeLayout text_favorable_rate = null;
    private TextView result_favorable_rate = null;
    private View text_favorable_rate_line = null;

    private RelativeLayout text_virtual_scale = null;
    private TextView result_virtual_scale = null;
    private View text_virtual_scale_line = null;
    private RelativeLayout text_dynamic_score = null;
    private TextView result_dynamic_score = null;
    private View text_dynamic_score_line = null;
    private RelativeLayout text_take_goods = null;
    private TextView result_take_goods = null;
    private View text_take_goods_line = null;
    private RelativeLayout text_supply_supply = null;
    private TextView result_supply_supply = null;
    private View mNoNetWork = null;
    private LinearLayout mReload = null;
    private TextView creat_start_time = null;
    private TextView creat_end_time = null;
    /**
     * Parsed once when the activity object is created. initView then counts it down while filling
     * tenYears, so afterwards it no longer holds the current year.
     */
    private int currenYear = Integer.parseInt(TimeUtil.currentYear());
    /**
     * Slot 0 holds the no-limit label and slots 1 to 11 hold years, newest first. If the current
     * year is Y, the slots run Y, Y-1, …, Y-10.
     */
    private String[] tenYears = new String[12];
    /**
     * Last year chosen on either creation-time wheel. Because both the start and the end dialogs
     * open at this value, opening one shows the choice made in the other.
     */
    private String years_info = "不限";
    /**
     * For this array and the other wheel arrays below, the position of a label becomes selectID in
     * showConditionsRange. The confirm handler turns that position into the request value, so
     * reordering entries changes what is sent.
     */
    private final static String[] FAVORABLE = { "不限好评", "100%", "99%以上", "98%以上", "97%以上",
            "96%以上", "95%以上", "94%以上", "93%以上", "92%以上", "91%以上", "90%以上", "90%以下" };
    private final static String[] VIRTUAL = { "不限", "全实物", "1%~10%", "10%~20%", "20%~30%",
            "30%~40%", "40%~50%", "50%~60%", "60%~70%", "70%~80%", "80%~90%", "90%~100%" };
    private final static String[] DYNAMIC = { "不限", "5分", "4.9分以上", "4.8分以上",
            "4.7分以上", "4.6分以上", "4.5分以上" };
    private final static String[] GOODS = { "不限", "是", "否" };
    private final static String[] SUPPLY = { "不限", "是", "否" };
    private static final String[] POINTS = { "不限", "全无扣分", "有一般违规扣分", "有严重违规扣分", "有售假违规扣分" };
    /**
     * Last wheel selection for each dialog, used through getIndex to reopen the wheel at the same
     * entry. Each default equals element 0 of its array, so the first open finds index 0.
     */
    private String area_info = "地区不限";
    private String points_info = "不限";
    private String favorable_info = "不限好评";
    private String virtual_info = "不限";
    private String dynamic_info = "不限";
    private String goods_info = "不限";
    private String supply_info = "不限";
    /**
     * Decides whether a confirmed wheel choice starts a search. It is false only while a
     * creation-year dialog is being built, and showSelectedConditions sets it back to true.
     */
    private boolean isPost = true;
    /**
     * Shared by every wheel dialog. They are seeded when a dialog opens, overwritten as the wheel
     * scrolls, and read by the confirm button, so only one dialog's values are held at a time.
     */
    private String selectText = null;
    private String selectID = null;
    /**
     * Maps the virtual-ratio wheel position to the virtualTrad value. For example position "3"
     * (10%~20%) gives "10", and position "1" gives "-1". Position "0" has no entry, so get returns
     * null.
     */
    private HashMap<String, String> virtualMap = new HashMap<String, String>();
    private TextView comprehensive_sorting = null;
    private LinearLayout linear_credit_rating = null;
    private LinearLayout linear_selling_price = null;
    private LinearLayout linear_shelves_time = null;
    private TextView text_credit_rating = null;
    private TextView text_selling_price = null;
    private TextView text_shelves_time = null;
    private Animation mAnimationToUpward = null;
    private Animation mAnimationToDown = null;
    private ImageView img_credit_rating_arrow = null;
    private ImageView img_selling_price_arrow = null;
    private ImageView img_shelves_time_arrow = null;
    /**
     * Sort direction toggles, one per sort column and each independent. At 0 the next click sorts
     * with the d suffix and turns the arrow up, and at 1 it uses u and turns the arrow down.
     */
    private int rating_flag = 0;
    private int price_flag = 0;
    private int time_flag = 0;
    /**
     * Holds the most recently shown loading dialog. The search reply or the offline path dismisses
     * it.
     */
    private ProgressDialog proDialog = null;
    /**
     * 1-based page of results. New searches reset it to 1, onLoad adds 1, and endLoad takes 1 back
     * when a next page fails.
     */
    private int pageNumber = 1;
    /**
     * True while a next-page request is in flight. handler reads it to decide between appending
     * and replacing the list.
     */
    private boolean isLoad = false;
    private String startPriceRange = null;
    private String endPriceRange = null;
    /**
     * 1 when the creation start-year wheel is open and 2 for the end-year wheel. The confirm
     * handler uses it to pick which TextView gets the year.
     */
    private int flag = -1;
    private String startTime = null;
    private String endTime = null;

    /**
     * Receives the results posted by the worker runnables. Each message carries an LPResultBean in
     * obj. An arg1 of HTTP_REQUEST_OK marks success, and any other value shows result.getMessage(). The
     * isDestory check drops replies that arrive after the activity is gone, so views are not
     * touched after that.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // isDestory is inherited, not declared here. Replies arriving after the activity is
            // destroyed are ignored entirely.
            if (!isDestory) {
                LPResultBean result = (LPResultBean) msg.obj;
                switch (msg.what) {
                case AppConfig.GET_TAOBAO_SHOP_TYPE:
                    if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
                        String json = result.getResult();
                        // The grid click listener reads this list by position, so it is swapped
                        // before the new adapter is attached.
                        typeList = JsonUtil.Json2Lists(json, ShopTypeBean.class);
                        // Built with the current isPackup so the grid's first layout matches the
                        // collapse state.
                        gridViewAdapter = new MyShopTypeGridViewAdapter(
                                TaoBaoSearchResultActivity.this, typeList, isPackup);
                        shopTypeGridView.setAdapter(gridViewAdapter);
                        // The more/collapse toggle appears only after a successful load, because
                        // its handler needs gridViewAdapter.
                        text_pack_up.setVisibility(View.VISIBLE);
                    } else {
                        toast(result.getMessage());
                    }
                    // Hidden on both success and failure so the header never keeps a spinning bar.
                    progressbar.setVisibility(View.GONE);

                    break;
                // Reply to SearchTaobaoShopForConditionRunnable. isLoad tells an appended next
                // page apart from a first-page replacement. A total of 0 on a first page empties
                // the list.
                case AppConfig.TAOBAO_SEARCH_SHOP_FOR_CONDITION:
                    if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
                        String json = result.getResult();
                        try {
                            JSONObject obj = new JSONObject(json);
                            // getInt and getJSONArray throw on a missing or malformed field. The
                            // catch below prints the error and leaves the list as it was, and the
                            // adapter is still notified.
                            int total = obj.getInt("total");
                            if (total == 0) {
                                if (isLoad) {
                                    isLoad = false;
                                    toast("没有更多数据了！");
                                    mTaobaoListView.loadComplete();
                                } else {
                                    // A first page with no results swaps in a fresh empty list,
                                    // which clears the rows on screen.
                                    mTaobaoList = new ArrayList<ShopBean>();
                                }

                            } else {
                                JSONArray array = obj.getJSONArray("rows");
                                List<ShopBean> newList = JsonUtil.Json2Lists(array.toString(),
                                        ShopBean.class);
                                if (isLoad) {
                                    isLoad = false;
                                    // An empty first page leaves an empty list above, not null.
                                    mTaobaoList.addAll(newList);
                                    mTaobaoListView.loadComplete();
                                } else {
                                    // A first page replaces the whole list, dropping rows from
                                    // earlier pages or earlier conditions.
                                    mTaobaoList = newList;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        toast(result.getMessage());
                        // Rolls back a failed next-page request so the footer stops and pageNumber
                        // points at the last page that loaded.
                        endLoad();
                    }
                    // Runs on every search reply, success or not, so the spinner and the progress
                    // dialog never stay up.
                    swipeRefreshLayout.setRefreshing(false);
                    if (proDialog != null) {
                        proDialog.dismiss();
                    }
                    break;
                default:
                    break;
                }

            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.search_result_activity);
        SystemBarTintUtil.SystemBarTint(TaoBaoSearchResultActivity.this, R.color.app_color);
        initView();
    }

    private void initView() {
        blueColor = getResources().getColor(R.color.app_color);
        blackColor = getResources().getColor(R.color.black);
        back_image = (ImageView) findViewById(R.id.back_image);
        back_image.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.title_text);
        text_title.setText("淘宝商城");
        right_img = (ImageView) findViewById(R.id.right_img);
        right_img.setImageDrawable(getResources().getDrawable(R.mipmap.search_tm));
        right_img.setVisibility(View.VISIBLE);
        right_img.setOnClickListener(this);

        search_result_up = (LinearLayout) findViewById(R.id.search_result_up);
        search_result_up.setOnClickListener(this);
        // Prepares the show/hide animations for the other-conditions panel and the arrow rotations
        // for the sort columns.
        mShowAnim = AnimationUtils.loadAnimation(this, R.anim.show_anim);
        mHideAnim = AnimationUtils.loadAnimation(this, R.anim.hide_anim);
        mAnimationToUpward = AnimationUtils.loadAnimation(this, R.anim.rotate_arrow_upwrad);
        mAnimationToDown = AnimationUtils.loadAnimation(this, R.anim.rotate_arrow_down);
        // Keeps each arrow at its final rotation, so the arrow keeps pointing in the current sort
        // direction.
        mAnimationToUpward.setFillAfter(true);
        mAnimationToDown.setFillAfter(true);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.deep_blue, R.color.middle_blue,
                R.color.light_blue);
        // Created before the adapter is attached, so a load-more reply always has a list to append
        // to.
        mTaobaoList = new ArrayList<ShopBean>();
        showListView();
        // Shown by searchForCondition in place of the list when there is no connection. Its reload
        // button retries page 1.
        mNoNetWork = findViewById(R.id.no_network);
        mReload = (LinearLayout) mNoNetWork.findViewById(R.id.reload);
        mReload.setOnClickListener(this);
        // 虚拟成交
        virtualMap.put("1", "-1");
        // Each key is a wheel position in VIRTUAL, and each value is the lower bound of that band.
        // Position 2 (1%~10%) maps to "1".
        virtualMap.put("2", "1");
        virtualMap.put("3", "10");
        virtualMap.put("4", "20");
        virtualMap.put("5", "30");
        virtualMap.put("6", "40");
        virtualMap.put("7", "50");
        virtualMap.put("8", "60");
        virtualMap.put("9", "70");
        virtualMap.put("10", "80");
        virtualMap.put("11", "90");
        // 创店时间
        tenYears[0] = "不限";
        // Runs 11 times, filling slots 1 to 11 with the year and then counting the field down by
        // one.
        for (int i = 1; i < tenYears.length; i++) {
            tenYears[i] = "" + currenYear--;
        }
        // 初始化条件集合
        conditionsIDMap.put("flag", "1");
        // The fromWhere extra seeds the conditions. "1" adds nothing, "2" may carry a credit
        // range, a price range and a shop type, and "3" may carry a keyword. When the extra is
        // missing or empty, no search starts here.
        Intent it = getIntent();
        if (!TextUtils.isEmpty(it.getStringExtra("fromWhere"))) {
            String fromWhere = it.getStringExtra("fromWhere");
            if (fromWhere.equals("1")) {

            } else if (fromWhere.equals("2")) {
                String minLev = it.getStringExtra("minLev");
                String maxLev = it.getStringExtra("maxLev");
                // The credit range is applied only when both ends are present. The chip reads "min
                // - max", and each end goes through leftTextToscore with 1 or 2.
                if (!TextUtils.isEmpty(minLev) && !TextUtils.isEmpty(maxLev)) {
                    conditionsTextMap.put("minLev", minLev + " - " + maxLev);
                    conditionsIDMap.put("minLev", TextUtil.leftTextToscore(1, minLev));
                    conditionsIDMap.put("maxLev", TextUtil.leftTextToscore(2, maxLev));
                }
                String minPrice = it.getStringExtra("minPrice");
                String maxPrice = it.getStringExtra("maxPrice");
                // One price bound is enough. For example, minPrice empty and maxPrice "10" stores
                // a null minPrice and the chip text "10万以下". With both present, "5" and "10" give
                // "5-10万".
                if (!TextUtils.isEmpty(minPrice) || !TextUtils.isEmpty(maxPrice)) {
                    if (TextUtils.isEmpty(minPrice)) {

                        conditionsIDMap.put("minPrice", null);
                        conditionsIDMap.put("maxPrice", maxPrice);
                        conditionsTextMap.put("maxPrice", maxPrice + "万以下");
                    } else if (TextUtils.isEmpty(maxPrice)) {
                        conditionsIDMap.put("minPrice", minPrice);
                        conditionsIDMap.put("maxPrice", null);
                        conditionsTextMap.put("maxPrice", minPrice + "万以上");
                    } else {
                        conditionsIDMap.put("minPrice", minPrice);
                        conditionsIDMap.put("maxPrice", maxPrice);
                        conditionsTextMap.put("maxPrice", minPrice + "-" + maxPrice + "万");
                    }

                }
                // Either extra is enough to add the shop-type condition, and the chip shows the
                // text extra.
                if (!TextUtils.isEmpty(it.getStringExtra("shoptypeText"))
                        || !TextUtils.isEmpty(it.getStringExtra("shoptypeId"))) {
                    conditionsTextMap.put("shoptypeId", it.getStringExtra("shoptypeText"));
                    conditionsIDMap.put("shoptypeId", it.getStringExtra("shoptypeId"));
                }
            } else if (fromWhere.equals("3")) {
                if (!TextUtils.isEmpty(it.getStringExtra("keyword"))) {
                    conditionsIDMap.put("keyword", it.getStringExtra("keyword"));
                }
            }
            // Draws the seeded chips and starts the first search at page 1.
            showSelectedConditions();
        }
    }

    private void showListView() {
        mTaobaoListView = (MyListView) findViewById(R.id.shop_result_list);
        // The search-terms header is inflated without a parent, and all header views are looked up
        // on it before it is added to the list.
        mListViewHead = LayoutInflater.from(this).inflate(R.layout.tmall_shop_search_terms, null);
        headFindViewById();
        // Added as a non-selectable header at position 0, so list positions are one greater than
        // indexes into mTaobaoList.
        mTaobaoListView.addHeaderView(mListViewHead, null, false);
        mTaobaoListView.setScrollHeight(this);
        mTaobaoListView.setInterface(this);
        mTaobaoListView.setOnItemClickListener(this);
        adapter = new MyTaobaoListAdapter();
        mTaobaoListView.setAdapter(adapter);

    }

    private void headFindViewById() {
        shop_state = (LinearLayout) mListViewHead.findViewById(R.id.shop_state);
        mall_type = (LinearLayout) mListViewHead.findViewById(R.id.mall_type);
        trademark_types = (LinearLayout) mListViewHead.findViewById(R.id.trademark_types);

        // These filter rows are not used on this screen, so they and their dividers are hidden.
        shop_state.setVisibility(View.GONE);
        mall_type.setVisibility(View.GONE);
        trademark_types.setVisibility(View.GONE);
        registration_type_line = mListViewHead.findViewById(R.id.registration_type_line);
        registration_type_line.setVisibility(View.GONE);
        shop_state_line = mListViewHead.findViewById(R.id.shop_state_line);
        shop_state_line.setVisibility(View.GONE);
        mall_type_line = mListViewHead.findViewById(R.id.mall_type_line);
        mall_type_line.setVisibility(View.GONE);
        trademark_types_line = mListViewHead.findViewById(R.id.trademark_types_line);
        trademark_types_line.setVisibility(View.GONE);
        selectedConditions = (FlowLayout) mListViewHead
                .findViewById(R.id.tmall_selected_conditions);
        start_range = (TextView) mListViewHead.findViewById(R.id.qiye_start_range);
        start_range.setOnClickListener(this);
        end_range = (TextView) mListViewHead.findViewById(R.id.qiye_end_range);
        end_range.setOnClickListener(this);
        text_confirm = (TextView) mListViewHead.findViewById(R.id.text_confirm);
        text_confirm.setOnClickListener(this);
        progressbar = (ProgressBar) mListViewHead.findViewById(R.id.grid_progressBar);
        shopTypeGridView = (MyGridView) mListViewHead.findViewById(R.id.shopTypeGridView);
        // Called only after progressbar and shopTypeGridView are found, since both the offline
        // path and the reply handler touch them.
        getShopTypeData();
        shopTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Using the fixed shoptypeId key means picking another type replaces the previous
                // shop-type chip and parameter instead of adding one.
                conditionsTextMap.put("shoptypeId", typeList.get(position).getName());
                conditionsIDMap.put("shoptypeId", typeList.get(position).getId() + "");
                showSelectedConditions();
            }
        });
        text_pack_up = (TextView) mListViewHead.findViewById(R.id.text_pack_up);
        text_pack_up.setOnClickListener(this);
        text_ten_below = (TextView) mListViewHead.findViewById(R.id.text_ten_below);
        text_ten_below.setOnClickListener(this);
        text_ten_twenty = (TextView) mListViewHead.findViewById(R.id.text_ten_twenty);
        text_ten_twenty.setOnClickListener(this);
        text_twenty_fifty = (TextView) mListViewHead.findViewById(R.id.text_twenty_fifty);
        text_twenty_fifty.setOnClickListener(this);
        text_five_below = (TextView) mListViewHead.findViewById(R.id.text_five_below);
        text_five_below.setOnClickListener(this);
        edit_start_price = (EditText) mListViewHead.findViewById(R.id.edit_start_price);
        edit_end_price = (EditText) mListViewHead.findViewById(R.id.edit_end_price);
        text_ok = (TextView) mListViewHead.findViewById(R.id.text_ok);
        text_ok.setOnClickListener(this);
        text_other = (RelativeLayout) mListViewHead.findViewById(R.id.text_other);
        other_ondition = (LinearLayout) mListViewHead.findViewById(R.id.other_ondition);
        text_other.setOnClickListener(this);

        text_area_rang = (RelativeLayout) mListViewHead.findViewById(R.id.layout_area_rang);
        text_area_rang.setOnClickListener(this);

        text_points = (RelativeLayout) mListViewHead.findViewById(R.id.layout_points);
        text_points.setOnClickListener(this);
        create_shop_time = (LinearLayout) mListViewHead.findViewById(R.id.create_shop_time);
        create_shop_time.setOnClickListener(this);

        text_favorable_rate = (RelativeLayout) mListViewHead.findViewById(R.id.layout_favorable_rate);
        text_favorable_rate.setOnClickListener(this);

        text_virtual_scale = (RelativeLayout) mListViewHead.findViewById(R.id.layout_virtual_scale);
        text_virtual_scale.setOnClickListener(this);
        text_dynamic_score = (RelativeLayout) mListViewHead.findViewById(R.id.layout_dynamic_score);
        text_dynamic_score.setOnClickListener(this);
        text_take_goods = (RelativeLayout) mListViewHead.findViewById(R.id.layout_take_goods);
        text_take_goods.setOnClickListener(this);
        text_supply_supply = (RelativeLayout) mListViewHead.findViewById(R.id.layout_supply_supply);
        text_supply_supply.setOnClickListener(this);
        text_area_rang_line = mListViewHead.findViewById(R.id.text_area_rang_line);
        // The divider lines between the other-condition rows are forced visible.
        text_area_rang_line.setVisibility(View.VISIBLE);
        text_points_line = mListViewHead.findViewById(R.id.text_points_line);
        text_points_line.setVisibility(View.VISIBLE);
        create_shop_time_line = mListViewHead.findViewById(R.id.create_shop_time_line);
        create_shop_time_line.setVisibility(View.VISIBLE);
        text_favorable_rate_line = mListViewHead.findViewById(R.id.text_favorable_rate_line);
        text_favorable_rate_line.setVisibility(View.VISIBLE);
        text_virtual_scale_line = mListViewHead.findViewById(R.id.text_virtual_scale_line);
        text_virtual_scale_line.setVisibility(View.VISIBLE);
        text_dynamic_score_line = mListViewHead.findViewById(R.id.text_dynamic_score_line);
        text_dynamic_score_line.setVisibility(View.VISIBLE);
        text_take_goods_line = mListViewHead.findViewById(R.id.text_take_goods_line);
        text_take_goods_line.setVisibility(View.VISIBLE);
        result_area_rang = (TextView) mListViewHead.findViewById(R.id.result_area_rang);
        result_points = (TextView) mListViewHead.findViewById(R.id.result_points);
        result_favorable_rate = (TextView) mListViewHead.findViewById(R.id.result_favorable_rate);
        result_virtual_scale = (TextView) mListViewHead.findViewById(R.id.result_virtual_scale);
        result_dynamic_score = (TextView) mListViewHead.findViewById(R.id.result_dynamic_score);
        result_take_goods = (TextView) mListViewHead.findViewById(R.id.result_take_goods);
        result_supply_supply = (TextView) mListViewHead.findViewById(R.id.result_supply_supply);
        // 创店时间
        creat_start_time = (TextView) mListViewHead.findViewById(R.id.creat_shop_start_time);
        creat_start_time.setOnClickListener(this);
        creat_end_time = (TextView) mListViewHead.findViewById(R.id.creat_shop_end_time);
        creat_end_time.setOnClickListener(this);

        comprehensive_sorting = (TextView) mListViewHead.findViewById(R.id.comprehensive_sorting);
        comprehensive_sorting.setOnClickListener(this);

        text_credit_rating = (TextView) mListViewHead.findViewById(R.id.text_credit_rating);
        linear_credit_rating = (LinearLayout) mListViewHead.findViewById(R.id.linear_credit_rating);
        img_credit_rating_arrow = (ImageView) mListViewHead
                .findViewById(R.id.img_credit_rating_arrow);
        linear_credit_rating.setOnClickListener(this);

        text_selling_price = (TextView) mListViewHead.findViewById(R.id.text_selling_price);
        linear_selling_price = (LinearLayout) mListViewHead.findViewById(R.id.linear_selling_price);
        img_selling_price_arrow = (ImageView) mListViewHead
                .findViewById(R.id.img_selling_price_arrow);
        linear_selling_price.setOnClickListener(this);

        text_shelves_time = (TextView) mListViewHead.findViewById(R.id.text_shelves_time);
        linear_shelves_time = (LinearLayout) mListViewHead.findViewById(R.id.linear_shelves_time);
        img_shelves_time_arrow = (ImageView) mListViewHead.findViewById(R.id.img_shelves_time_arrow);
        linear_shelves_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.back_image:
            // Finishes through AppManager rather than calling finish directly.
            AppManager.getInstance().finishActivity(this);
            break;
        case R.id.right_img:
            Intent intent2 = new Intent(this, SearchActivity.class);
            startActivity(intent2);
            break;
        case R.id.qiye_start_range:
            // Set before the wheel opens, because the OK handler reads it to choose the score mode
            // and the key.
            leftORright = 1;
            textIndex = getIndex(start_range.getText().toString(), GRADE);
            // -1 means the TextView text is not one of the GRADE labels, so no wheel is shown.
            if (textIndex != -1) {
                showGradeRange(start_range, textIndex);
            }
            break;
        case R.id.qiye_end_range:
            leftORright = 2;
            textIndex = getIndex(end_range.getText().toString(), GRADE);
            if (textIndex != -1) {
                showGradeRange(end_range, textIndex);
            }
            break;
        case R.id.reload:
            // Retries the current conditions from page 1 after the no-network view was shown.
            pageNumber = 1;
            searchForCondition(conditionsIDMap, pageNumber);
            break;
        case R.id.text_ok:
            startPriceRange = edit_start_price.getText().toString();
            endPriceRange = edit_end_price.getText().toString();
            // At least one bound is required. The chip text depends on which bounds are present:
            // only an end of "30" gives "0-30万", only a start of "5" gives "5万以上", and equal
            // values "5" and "5" give "5万".
            if (TextUtils.isEmpty(startPriceRange) && TextUtils.isEmpty(endPriceRange)) {
                toast("价格区间不能为空！");
            } else {
                closeKeyboard();
                if (TextUtils.isEmpty(startPriceRange)) {
                    conditionsTextMap.put("maxPrice", "0" + "-" + endPriceRange + "万");
                } else if (TextUtils.isEmpty(endPriceRange)) {
                    conditionsTextMap.put("maxPrice", startPriceRange + "万以上");
                } else if (startPriceRange.equals(endPriceRange)) {
                    conditionsTextMap.put("maxPrice", startPriceRange + "万");
                } else {
                    conditionsTextMap.put("maxPrice", startPriceRange + "-" + endPriceRange + "万");
                }
                // Both bounds are stored as typed, so an empty field is sent as an empty string,
                // not null.
                conditionsIDMap.put("minPrice", startPriceRange);
                conditionsIDMap.put("maxPrice", endPriceRange);
                showSelectedConditions();
            }
            break;
        case R.id.search_result_up:
            // Position 0 is the header, so this scrolls back to the filter panel.
            mTaobaoListView.setSelection(0);
            search_result_up.setVisibility(View.GONE);
            break;
        case R.id.text_pack_up:
            // Flips between the collapsed and expanded shop-type grid. This assumes the shop-type reply
            // has already created gridViewAdapter.
            if (isPackup) {
                isPackup = false;
                gridViewAdapter.setIsPackup(isPackup);
                text_pack_up.setText("更多>>");
            } else {
                isPackup = true;
                gridViewAdapter.setIsPackup(isPackup);
                text_pack_up.setText("收起<<");
            }
            break;
        case R.id.text_ten_below:
            // Sets an upper bound of 10 and clears the lower bound to an empty string. The chip
            // reuses the button's own text.
            conditionsTextMap.put("maxPrice", text_ten_below.getText().toString());
            conditionsIDMap.put("maxPrice", "10");
            conditionsIDMap.put("minPrice", "");
            showSelectedConditions();
            break;
        case R.id.text_ten_twenty:
            // These preset bounds are also kept in startPriceRange and endPriceRange.
            startPriceRange = "10";
            endPriceRange = "20";
            conditionsTextMap.put("maxPrice", text_ten_twenty.getText().toString());
            conditionsIDMap.put("minPrice", startPriceRange);
            conditionsIDMap.put("maxPrice", endPriceRange);
            showSelectedConditions();
            break;
        case R.id.text_twenty_fifty:
            startPriceRange = "20";
            endPriceRange = "50";
            conditionsTextMap.put("maxPrice", text_twenty_fifty.getText().toString());
            conditionsIDMap.put("minPrice", startPriceRange);
            conditionsIDMap.put("maxPrice", endPriceRange);
            showSelectedConditions();
            break;
        case R.id.text_five_below:
            // Sets a lower bound of 50 with an empty upper bound. The chip text is the button
            // text.
            conditionsTextMap.put("maxPrice", text_five_below.getText().toString());
            conditionsIDMap.put("minPrice", "50");
            conditionsIDMap.put("maxPrice", "");
            showSelectedConditions();
            break;

        case R.id.text_other:
            // Toggles the other-conditions panel. Hiding starts the animation before setting GONE,
            // and showing makes the panel and every row visible before animating.
            if (other_ondition.getVisibility() == View.VISIBLE) {
                other_ondition.startAnimation(mHideAnim);
                other_ondition.setVisibility(View.GONE);
            } else {
                other_ondition.setVisibility(View.VISIBLE);
                other_ondition.startAnimation(mShowAnim);

                text_area_rang.setVisibility(View.VISIBLE);
                text_points.setVisibility(View.VISIBLE);
                create_shop_time.setVisibility(View.VISIBLE);
                text_favorable_rate.setVisibility(View.VISIBLE);
                text_virtual_scale.setVisibility(View.VISIBLE);
                text_dynamic_score.setVisibility(View.VISIBLE);
                text_take_goods.setVisibility(View.VISIBLE);
                text_supply_supply.setVisibility(View.VISIBLE);

            }
            break;
        // 地区范围
        case R.id.layout_area_rang:
            int area_index = getIndex(area_info, AREA);
            // getIndex turns the last chosen label back into a wheel position. This click path
            // passes isPost while it is true, so confirming runs a search.
            showConditionsRange(isPost, area_index, "地区范围", AREA);
            break;
        // 扣分情况
        case R.id.layout_points:
            int points_index = getIndex(points_info, POINTS);
            showConditionsRange(isPost, points_index, "扣分情况", POINTS);
            break;
        // 创店时间
        case R.id.create_shop_time:
            String startTime = creat_start_time.getText().toString();
            String endTime = creat_end_time.getText().toString();
            // Both year TextViews must hold text. The no-limit label is sent as an empty string,
            // only IDs are stored (no chip is added), and the search is rerun.
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                toast("还未选择时间呢！");
            } else {
                if (startTime.equals("不限")) {
                    startTime = "";
                }
                if (endTime.equals("不限")) {
                    endTime = "";
                }
                conditionsIDMap.put("shophoursS", startTime);
                conditionsIDMap.put("shophoursE", endTime);
                showSelectedConditions();
            }
            break;
        case R.id.creat_shop_start_time:
            // isPost is false only while the dialog is built. The dialog captures that false, so
            // confirming a year fills the TextView without searching.
            flag = 1;
            isPost = false;
            int start_index = getIndex(years_info, tenYears);
            showConditionsRange(isPost, start_index, "创店时间", tenYears);
            isPost = true; // 只有年份对话框不搜索，其他条件对话框照常搜索
            break;
        case R.id.creat_shop_end_time:
            flag = 2;
            isPost = false;
            int end_index = getIndex(years_info, tenYears);
            showConditionsRange(isPost, end_index, "创店时间", tenYears);
            isPost = true; // 只有年份对话框不搜索，其他条件对话框照常搜索
            break;
        // 好评率
        case R.id.layout_favorable_rate:
            int favorable_index = getIndex(favorable_info, FAVORABLE);
            showConditionsRange(isPost, favorable_index, "好评率", FAVORABLE);
            break;
        // 虚拟比例
        case R.id.layout_virtual_scale:
            int virtual_index = getIndex(virtual_info, VIRTUAL);
            showConditionsRange(isPost, virtual_index, "虚拟比例", VIRTUAL);
            break;
        // 动态评分
        case R.id.layout_dynamic_score:
            int dynamic_index = getIndex(dynamic_info, DYNAMIC);
            showConditionsRange(isPost, dynamic_index, "动态评分", DYNAMIC);
            break;
        // 是否带货
        case R.id.layout_take_goods:
            int goods_index = getIndex(goods_info, GOODS);
            showConditionsRange(isPost, goods_index, "是否带货", GOODS);
            break;
        // 提供货源
        case R.id.layout_supply_supply:
            int supply_index = getIndex(supply_info, SUPPLY);
            showConditionsRange(isPost, supply_index, "提供货源", SUPPLY);
            break;
        // 信誉范围
        case R.id.text_confirm:
            // Applies the two range TextViews as a credit condition. The chip reads "start - end",
            // and each end is converted by leftTextToscore with mode 1 or 2.
            String start = start_range.getText().toString();
            String end = end_range.getText().toString();
            conditionsTextMap.put("minLev", start + " - " + end);
            conditionsIDMap.put("minLev", TextUtil.leftTextToscore(1, start));
            conditionsIDMap.put("maxLev", TextUtil.leftTextToscore(2, end));
            showSelectedConditions();
            break;
        // 综合排序
        case R.id.comprehensive_sorting:
            // Removing ssort returns the search to its default order. Like the other sort buttons,
            // it restarts at page 1 and shows a loading dialog that the reply dismisses.
            resetSortTextColor();
            comprehensive_sorting.setTextColor(blueColor);
            proDialog = ProgressDialog.show(this, "", "正在加载…");
            pageNumber = 1;
            conditionsIDMap.remove("ssort");
            searchForCondition(conditionsIDMap, pageNumber);
            break;
        // 信誉
        case R.id.linear_credit_rating:
            resetSortTextColor();
            text_credit_rating.setTextColor(blueColor);
            proDialog = ProgressDialog.show(this, "", "正在加载…");
            // The first click sorts by credit with "1d" and rotates the arrow up, and the next
            // click switches to "1u" with the arrow down. The price and time columns keep their
            // own toggles and are not reset here.
            if (rating_flag == 0) {
                img_credit_rating_arrow.startAnimation(mAnimationToUpward);
                conditionsIDMap.put("ssort", "1d");
                rating_flag = 1;
            } else if (rating_flag == 1) {
                img_credit_rating_arrow.startAnimation(mAnimationToDown);
                conditionsIDMap.put("ssort", "1u");
                rating_flag = 0;
            }
            pageNumber = 1;
            searchForCondition(conditionsIDMap, pageNumber);
            break;
        // 价格
        case R.id.linear_selling_price:
            resetSortTextColor();
            text_selling_price.setTextColor(blueColor);
            proDialog = ProgressDialog.show(this, "", "正在加载…");
            // Same toggle as for credit, with the "2d" and "2u" values.
            if (price_flag == 0) {
                img_selling_price_arrow.startAnimation(mAnimationToUpward);
                conditionsIDMap.put("ssort", "2d");
                price_flag = 1;
            } else if (price_flag == 1) {
                img_selling_price_arrow.startAnimation(mAnimationToDown);
                conditionsIDMap.put("ssort", "2u");
                price_flag = 0;
            }
            pageNumber = 1;
            searchForCondition(conditionsIDMap, pageNumber);
            break;
        // 时间
        case R.id.linear_shelves_time:
            resetSortTextColor();
            text_shelves_time.setTextColor(blueColor);
            proDialog = ProgressDialog.show(this, "", "正在加载…");
            // Same toggle as for credit, with the "3d" and "3u" values.
            if (time_flag == 0) {
                img_shelves_time_arrow.startAnimation(mAnimationToUpward);
                conditionsIDMap.put("ssort", "3d");
                time_flag = 1;
            } else if (time_flag == 1) {
                img_shelves_time_arrow.startAnimation(mAnimationToDown);
                conditionsIDMap.put("ssort", "3u");
                time_flag = 0;
            }
            pageNumber = 1;
            searchForCondition(conditionsIDMap, pageNumber);
            break;
        default:
            break;
        }
    }

    @Override
    public void distance(int scrollheight) {
        // The screen height in pixels is read on every callback. It is the threshold that decides
        // whether the back-to-top button is shown.
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        if (scrollheight > metrics.heightPixels) {
            search_result_up.setVisibility(View.VISIBLE);
        } else {
            search_result_up.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoad() {
        // isLoad is set before the request starts, so the reply appends instead of replacing.
        isLoad = true;
        pageNumber += 1;
        searchForCondition(conditionsIDMap, pageNumber);
    }

    /**
     * A next page that fails (a server refusal or no network) ends the footer and steps the page
     * back, so the next fresh search replaces the list and the next load-more asks for it again.
     */
    private void endLoad() {
        if (isLoad) {
            isLoad = false;
            pageNumber--;
            mTaobaoListView.loadComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Turns the spinner on explicitly. Every search reply turns it off, whether the search
        // succeeded or not.
        swipeRefreshLayout.setRefreshing(true);
        pageNumber = 1;
        searchForCondition(conditionsIDMap, pageNumber);
    }

    private void getShopTypeData() {
        // Offline, the grid stays empty and the progress bar is hidden, and nothing retries the
        // request later.
        if (!AppUtil.isNetworkConnected()) {
            progressbar.setVisibility(View.GONE);
        } else {
            ThreadUtil.execute(new GetShopTypeRunnable(handler, AppConfig.GET_TAOBAO_SHOP_TYPE));
        }
    }

    private void searchForCondition(HashMap<String, String> conditionsMaps, int pageNumber) {
        // Offline, the loading dialog, spinner and footer are stopped, and a pending next page is
        // rolled back through endLoad. The list area is then replaced by the no-network view.
        if (!AppUtil.isNetworkConnected()) {
            if (proDialog != null) {
                proDialog.dismiss();
            }
            swipeRefreshLayout.setRefreshing(false);
            mTaobaoListView.loadComplete();
            endLoad();
            mTaobaoListView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            mNoNetWork.setVisibility(View.VISIBLE);
        } else {
            mTaobaoListView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            mNoNetWork.setVisibility(View.GONE);
            // Requests 15 rows per page with the current parameter map. The reply arrives in
            // handler under TAOBAO_SEARCH_SHOP_FOR_CONDITION.
            ThreadUtil.execute(new SearchTaobaoShopForConditionRunnable(handler, conditionsMaps, 15,
                    pageNumber));
        }

    }

    private void showSelectedConditions() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        // The chips are rebuilt from scratch. HashMap iteration order is unspecified, so chip
        // order can change between rebuilds.
        selectedConditions.removeAllViews();

        Iterator<String> it = conditionsTextMap.keySet().iterator();
        while (it.hasNext()) {
            final String key = it.next();
            final String value = conditionsTextMap.get(key);
            final TextView text = (TextView) mInflater.inflate(R.layout.text_selected_condition,
                    selectedConditions, false);
            text.setText(value);
            text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Price and credit ranges use two parameters but have one chip, so removing
                    // the chip also removes the partner key. The chip's own key is removed from
                    // both maps below.
                    if (key.equals("maxPrice")) {
                        conditionsIDMap.remove("minPrice");
                    }
                    if (key.equals("minLev")) {
                        conditionsIDMap.remove("maxLev");
                    }
                    if (key.equals("shophoursS")) {
                        conditionsIDMap.remove("shophoursE");
                    }
                    conditionsTextMap.remove(key);
                    conditionsIDMap.remove(key);
                    selectedConditions.removeView(text);
                    // Removing a chip reruns the search from page 1 with the remaining conditions.
                    updateData();

                }
            });
            selectedConditions.addView(text);
        }
        // Every call starts a new first-page search, even when no chip changed.
        updateData();
        isPost = true;
    }

    private void updateData() {
        // Shows a loading dialog, resets to page 1 and searches with the current parameter map.
        proDialog = ProgressDialog.show(this, "", "正在加载…");
        pageNumber = 1;
        searchForCondition(conditionsIDMap, pageNumber);
    }

    private void showGradeRange(final TextView edit, int index) {
        View range_view = LayoutInflater.from(this).inflate(R.layout.choice_grade_wheel_view,
                null);
        WheelView wv = (WheelView) range_view.findViewById(R.id.wheel_view_wv);
        // An offset of 2 pads the wheel with two empty slots, and setSeletion places it at the
        // given GRADE index.
        wv.setOffset(2);
        wv.setSeletion(index);
        wv.setItems(Arrays.asList(GRADE));
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

            @Override
            public void onSelected(int selectedIndex, String item) {
                // The chosen label is written into the range TextView as the wheel scrolls.
                edit.setText(item);
            }
        });
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("选择信誉范围");
        dialog.setView(range_view);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK only stores minLev or maxLev. It adds no chip and runs no search; the confirm
                // button does both.
                String score = TextUtil
                        .leftTextToscore(leftORright, edit.getText().toString());
                if (leftORright == 1) {
                    conditionsIDMap.put("minLev", score);
                } else if (leftORright == 2) {
                    conditionsIDMap.put("maxLev", score);
                }

            }
        });

        dialog.show();

    }

    /**
     * The isPost parameter shadows the field. The confirm handler uses the value captured here, so
     * changing the field after the call does not affect this dialog.
     */
    private void showConditionsRange(final boolean isPost, int index, final String name,
            final String[] items) {

        View view = LayoutInflater.from(this).inflate(R.layout.choice_grade_wheel_view, null);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view_wv);
        wheelView.setOffset(2);
        wheelView.setSeletion(index);
        // Seeds selectText and selectID from the initial index, so pressing the confirm button
        // without scrolling still submits the current value. If index is -1 (a stored text not
        // found in items), this line throws ArrayIndexOutOfBoundsException.
        selectText = items[index];
        selectID = index + "";
        wheelView.setItems(Arrays.asList(items));
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

            @Override
            public void onSelected(int selectedIndex, String item) {
                // Stores the scrolled label in the info field for this dialog, so reopening it
                // starts at the same entry.
                if (name.equals("地区范围")) {
                    area_info = item;
                } else if (name.equals("扣分情况")) {
                    points_info = item;
                } else if (name.equals("好评率")) {
                    favorable_info = item;
                } else if (name.equals("虚拟比例")) {
                    virtual_info = item;
                } else if (name.equals("动态评分")) {
                    dynamic_info = item;
                } else if (name.equals("是否带货")) {
                    goods_info = item;
                } else if (name.equals("提供货源")) {
                    supply_info = item;
                } else if (name.equals("创店时间")) {
                    years_info = item;
                }
                selectText = item;
                // The wheel is built with setOffset(2), so selectedIndex counts two padding slots
                // before the first real item. Subtracting 2 turns it back into an index into
                // items; for example a selectedIndex of 3 gives selectID "1".
                selectID = (selectedIndex - 2) + "";
            }
        });
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(name);
        dialog.setView(view);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (name.equals("地区范围")) {
                    // Area position 0 sends null, and any other position sends the label text
                    // itself.
                    if (selectID.equals("0")) {
                        conditionsIDMap.put("sarea", null);
                    } else {
                        conditionsIDMap.put("sarea", selectText);
                    }
                    result_area_rang.setText(selectText);
                } else if (name.equals("扣分情况")) {
                    // Position 0 sends null and runs the search right away, even when isPost is
                    // false. Other positions send selectID minus 1, so position 1 gives "0" and
                    // position 4 gives "3".
                    if (selectID.equals("0")) {
                        conditionsIDMap.put("koufen", null);
                        result_points.setText(selectText);
                        showSelectedConditions();
                        return;
                    }
                    result_points.setText(selectText);
                    conditionsIDMap.put("koufen", (Integer.parseInt(selectID) - 1) + "");
                } else if (name.equals("好评率")) {
                    // Position 1 ("100%") sends "100" from substring(0, 3). Other positions send
                    // the first two characters, so "99%以上" gives "99" and "90%以下" gives "90".
                    if (selectID.equals("0")) {
                        conditionsIDMap.put("sellerposfeed", null);
                    } else if (selectID.equals("1")) {
                        conditionsIDMap.put("sellerposfeed", selectText.substring(0, 3));
                    } else {
                        conditionsIDMap.put("sellerposfeed", selectText.substring(0, 2));
                    }
                    result_favorable_rate.setText(selectText);
                } else if (name.equals("虚拟比例")) {
                    result_virtual_scale.setText(selectText);
                    // Position 0 has no virtualMap entry, so get returns null and null is sent.
                    conditionsIDMap.put("virtualTrad", virtualMap.get(selectID));
                } else if (name.equals("动态评分")) {
                    result_dynamic_score.setText(selectText);
                    // Position 1 ("5分") sends "5", and later positions send three characters, so
                    // "4.9分以上" gives "4.9".
                    if (selectID.equals("0")) {
                        conditionsIDMap.put("ratingnews", null);
                    } else if (selectID.equals("1")) {
                        conditionsIDMap.put("ratingnews", selectText.substring(0, 1));
                    } else {
                        conditionsIDMap.put("ratingnews", selectText.substring(0, 3));
                    }
                } else if (name.equals("是否带货")) {
                    result_take_goods.setText(selectText);
                    if (selectID.equals("0")) {
                        conditionsIDMap.put("shoptag", null);
                    } else {
                        // Sends the position as is: "1" for the first choice after no limit and
                        // "2" for the second.
                        conditionsIDMap.put("shoptag", selectID);
                    }
                } else if (name.equals("提供货源")) {
                    result_supply_supply.setText(selectText);
                    if (selectID.equals("0")) {
                        conditionsIDMap.put("isqudao", null);
                    } else if (selectID.equals("2")) {
                        conditionsIDMap.put("isqudao", "0");
                    } else {
                        conditionsIDMap.put("isqudao", selectID);
                    }
                } else if (name.equals("创店时间")) {
                    // The year only fills a TextView and a field here. It reaches the search only
                    // when the creation-time row is clicked.
                    if (flag == 1) {
                        startTime = selectText;
                        creat_start_time.setText(startTime);
                    } else if (flag == 2) {
                        endTime = selectText;
                        creat_end_time.setText(endTime);
                    }

                }
                // The search runs only when the dialog was opened with isPost true, which excludes
                // the year wheels.
                if (isPost) {
                    showSelectedConditions();
                }
            }

        });
        dialog.create().show();
    }

    /**
     * Linear search for text in items. Returns the first matching index, or -1 if none matches.
     * The text must be non-null, or equals throws.
     */
    private int getIndex(String text, String[] items) {
        int index = -1;
        for (int i = 0; i < items.length; i++) {
            if (text.equals(items[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 关闭软键盘
     */
    private void closeKeyboard() {
        // peekDecorView can return null before the window is set up, and in that case the keyboard
        // is left as it is.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Clears the highlight from all four sort labels before the caller marks the active one.
     */
    private void resetSortTextColor() {
        comprehensive_sorting.setTextColor(blackColor);
        text_credit_rating.setTextColor(blackColor);
        text_selling_price.setTextColor(blackColor);
        text_shelves_time.setTextColor(blackColor);
    }

    /**
     * Each row shows one ShopBean from mTaobaoList. Rows are reused through ViewHolder, stored as
     * the view tag.
     */
    private class MyTaobaoListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mTaobaoList == null ? 0 : mTaobaoList.size();
        }

        @Override
        public ShopBean getItem(int position) {
            return mTaobaoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(TaoBaoSearchResultActivity.this).inflate(
                        R.layout.taobao_search_result_list_item, null);
                holder.taobao_shop_price = (TextView) convertView
                        .findViewById(R.id.taobao_shop_price);
                holder.taobao_shop_title = (TextView) convertView
                        .findViewById(R.id.taobao_shop_title);
                holder.taobao_industry = (TextView) convertView.findViewById(R.id.taobao_industry);
                holder.taobao_dynamic_score = (TextView) convertView
                        .findViewById(R.id.taobao_dynamic_score);
                holder.taobao_description = (TextView) convertView
                        .findViewById(R.id.taobao_description);
                holder.taobao_img_level = (ImageView) convertView.findViewById(R.id.img_level);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.taobao_shop_price.setText(getItem(position).getSpPrice());
            holder.taobao_shop_title.setText(getItem(position).getSpTitle());
            holder.taobao_industry.setText(getItem(position).getShoptypeId());
            // The three score parts are joined with dashes in the order one, three, two.
            holder.taobao_dynamic_score.setText(getItem(position).getRatingnewsone() + "-"
                    + getItem(position).getRatingnewsthree() + "-"
                    + getItem(position).getRatingnewstwo());
            holder.taobao_description.setText(getItem(position).getSpDesc());
            // The image is loaded into the level ImageView by URL on every bind, so a reused row
            // shows the new shop's image.
            ImageAware imageAware = new ImageViewAware(holder.taobao_img_level, false);
            ImageLoader.getInstance().displayImage(getItem(position).getSellerCreditImg(),
                    imageAware);
            return convertView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(this, TaobaoShopDetailsActivity.class);
        // position counts the header, so subtracting 1 gives the index into mTaobaoList. The sid
        // is the only data passed to the details screen.
        it.putExtra("sid", mTaobaoList.get(position - 1).getSid());
        startActivity(it);
    }

    /**
     * Caches one row's views so getView avoids repeated findViewById calls on reused rows.
     */
    private class ViewHolder {
        private TextView taobao_shop_price = null;
        private TextView taobao_shop_title = null;
        private TextView taobao_industry = null;
        private TextView taobao_dynamic_score = null;
        private TextView taobao_description = null;
        private ImageView taobao_img_level = null;
    }
}
