/*
 * Shows a paged list of shop search results under a header of filter and sort controls, and reruns
 * the search when a filter or sort order changes. Filter state lives in two maps:
 * conditionsTextMap holds the chip labels shown in the FlowLayout, and conditionsIDMap holds the
 * request parameters handed to SearchTaobaoShopForConditionRunnable. Header clicks and wheel
 * dialogs write one or both maps and then call showSelectedConditions, which rebuilds the chips
 * and calls updateData to fetch page 1. Worker runnables post results back to the handler, which
 * replaces mTaobaoList on a fresh search or appends to it while isLoad is set. onLoad advances
 * pageNumber before a load-more request, and endLoad steps it back when that request fails.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaoBaoBusSearchResultActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, MyListView.ILoadListener, MyListView.ScrollHeight,
        AdapterView.OnItemClickListener {

    private ImageView back_image = null;
    private TextView text_title = null;
    private ImageView right_img = null;

    private LinearLayout search_result_up = null;
    private Animation mShowAnim = null;
    private Animation mHideAnim = null;

    private SwipeRefreshLayout swipeRefreshLayout = null;
    private MyListView mTaobaoListView = null;
    private View mListViewHead = null;
    private List<ShopBean> mTaobaoList;
    private MyTaobaoListAdapter adapter = null;

    private LinearLayout mall_type = null;
    private LinearLayout trademark_types = null;
    private View registration_type_line = null;
    private View mall_type_line = null;
    private View trademark_types_line = null;

    private FlowLayout selectedConditions = null;
    /**
     * Chip labels keyed by the same names as the request parameters they describe; each entry
     * becomes one chip. A range has a single label key ("maxPrice" for price, "minLev" for grade,
     * "shophoursS" for opening year), and removing its chip also drops the partner parameter.
     */
    private HashMap<String, String> conditionsTextMap = new HashMap<String, String>();
    /**
     * Request parameters sent with each search. Keys with no label, such as "flag", "keyword" and
     * "ssort", produce no chip, so no chip click can remove them.
     */
    private HashMap<String, String> conditionsIDMap = new HashMap<String, String>();

    private TextView text_all = null;
    private TextView text_wait_upgrade = null;
    private TextView text_already = null;

    private TextView start_range = null;
    private TextView end_range = null;
    private TextView text_confirm = null;
    /**
     * Ordered grade names shown in the grade wheel; getIndex finds the current text of start_range
     * or end_range here, and a text that is not in this list stops the dialog from opening.
     */
    private static final String[] GRADE = {"一星", "两星", "三星", "四星", "五星", "一钻", "两钻", "三钻", "四钻",
            "五钻", "一皇冠", "两皇冠", "三皇冠", "四皇冠", "五皇冠", "一金冠", "两金冠", "三金冠", "四金冠", "五金冠"};
    /**
     * 1 while the start grade is being picked and 2 for the end grade; the grade dialog's OK
     * handler passes it to TextUtil.leftTextToscore and uses it to choose between "minLev" and
     * "maxLev".
     */
    private int leftORright = -1;
    private int blueColor;
    private int blackColor;
    private String selectGrade = null;
    private int textIndex;

    private MyGridView shopTypeGridView = null;
    private List<ShopTypeBean> typeList = new ArrayList<ShopTypeBean>();
    private MyShopTypeGridViewAdapter gridViewAdapter = null;
    private ProgressBar progressbar = null;
    private TextView text_pack_up = null;
    /**
     * Toggled by text_pack_up and handed to the shop-type grid adapter, both when the adapter is
     * created and on each toggle.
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

    /**
     * Position 0 of AREA and of each list below is the no-restriction entry; for area, points,
     * favorable rate, dynamic score, goods and supply, the confirm handler in showConditionsRange
     * turns position 0 into a null parameter.
     */
    private static final String[] AREA = {"地区不限", "华北地区", "东北地区", "华东地区", "华南地区", "西北地区",
        "华中地区", "西南地区", "海外地区"};
    private static final String[] POINTS = {"不限", "全无扣分", "有一般违规扣分", "有严重违规扣分", "有售假违规扣分"};
    private static final String[] FAVORABLE = {"不限好评", "100%", "99%以上", "98%以上", "97%以上", "96%以上", "95%以上", "94%以上",
        "93%以上", "92%以上", "91%以上", "90%以上", "90%以下"};

    private static final String[] VIRTUAL = {"不限", "全实物", "1%~10%", "10%~20%", "20%~30%", "30%~40%", "40%~50%",
        "50%~60%", "60%~70%", "70%~80%", "80%~90%", "90%~100%"};
    private static final String[] DYNAMIC = {"不限", "5分", "4.9分以上", "4.8分以上", "4.7分以上", "4.6分以上", "4.5分以上"};
    private static final String[] GOODS = {"不限", "是", "否"};
    private static final String[] SUPPLY = {"不限", "是", "否"};

    private RelativeLayout text_area_rang = null;
    private TextView result_area_rang = null;
    private RelativeLayout text_points = null;
    private TextView result_points = null;
    private LinearLayout create_shop_time = null;
    private RelativeLayout text_favorable_rate = null;
    private TextView result_favorable_rate = null;
    private RelativeLayout text_virtual_scale = null;
    private TextView result_virtual_scale = null;
    private RelativeLayout text_dynamic_score = null;
    private TextView result_dynamic_score = null;
    private RelativeLayout text_take_goods = null;
    private TextView result_take_goods = null;
    private RelativeLayout text_supply_supply = null;
    private TextView result_supply_supply = null;
    private View mNoNetWork = null;
    private LinearLayout mReload = null;

    private TextView creat_start_time =null;
    private TextView creat_end_time = null;

    /**
     * Read once when the activity is constructed; initView's loop decrements it while filling
     * tenYears, so afterwards it is eleven below the year it started with.
     */
    private int currenYear = Integer.parseInt(TimeUtil.currentYear());
    /**
     * Slot 0 is "不限" and slots 1 to 11 count down from the current year, for example 2020, 2019,
     * ..., 2010 when TimeUtil reports 2020.
     */
    private String [] tenYears = new String [12];

    /**
     * Each *_info field remembers the last item the matching wheel reported, so reopening that
     * dialog preselects it through getIndex; both year pickers share years_info.
     */
    private String years_info = "不限";
    private String area_info = AREA[0];
    private String points_info = POINTS[0];
    private String favorable_info = FAVORABLE[0];
    private String virtual_info = VIRTUAL[0];
    private String dynamic_info = DYNAMIC[0];
    private String goods_info = GOODS[0];
    private String supply_info = SUPPLY[0];

    /**
     * Shared by the wheel listener and the confirm handler of showConditionsRange: the chosen item
     * text, and its 0-based position in the items array as a string.
     */
    private String selectText = null;
    private String selectID = null;
    /**
     * Maps a VIRTUAL position (as a string) to the "virtualTrad" parameter; position 0 has no
     * entry, so HashMap.get returns null and the parameter is cleared, like the no-restriction
     * case of the other lists.
     */
    private HashMap<String, String> virtualMap = new HashMap<String, String>();
    private View text_area_rang_line = null;
    private View text_points_line = null;
    private View create_shop_time_line = null;
    private View text_favorable_rate_line = null;
    private View text_virtual_scale_line = null;
    private View text_dynamic_score_line = null;
    private View text_take_goods_line = null;

    private TextView comprehensive_sorting = null;

    private LinearLayout linear_credit_rating = null;
    private TextView text_credit_rating = null;
    private LinearLayout linear_selling_price = null;
    private TextView text_selling_price = null;
    private LinearLayout linear_shelves_time = null;
    private TextView text_shelves_time = null;

    private Animation mAnimationToUpward = null;// 箭头向上动画
    private Animation mAnimationToDown = null;// 箭头向下动画

    private ImageView img_credit_rating_arrow = null;
    private ImageView img_selling_price_arrow = null;
    private ImageView img_shelves_time_arrow = null;

    /**
     * Each sort button keeps its own 0/1 toggle: at 0 the next click sends the "d" suffix and
     * rotates the arrow up, at 1 it sends "u" and rotates it down.
     */
    private int rating_flag = 0;
    private int price_flag = 0;
    private int time_flag = 0;
    private ProgressDialog proDialog = null;
    /**
     * 1-based page requested from the search runnable, which is asked for 15 rows per page.
     */
    private int pageNumber = 1;
    /**
     * True only while a load-more request is outstanding; the handler reads it to append instead
     * of replace, and clears it when that reply or failure is handled.
     */
    private boolean isLoad = false;
    private String startPriceRange = null;
    private String endPriceRange = null;
    /**
     * 1 while the start-year picker is open and 2 for the end-year picker; the "创店时间" confirm
     * branch reads it to know which label and field to set.
     */
    private int flag = -1;
    /**
     * Year strings set by the year pickers' confirm button and read when create_shop_time is
     * clicked; they stay null until a year is confirmed.
     */
    private String startTime = null;
    private String endTime = null;
    /**
     * Passed by value into showConditionsRange, whose confirm handler searches only when it was
     * true.
     */
    private boolean isPost = true;
    /**
     * Receives worker results on the main thread. msg.what GET_TAOBAO_SHOP_TYPE is the shop-type
     * list and TAOBAO_SEARCH_SHOP_FOR_CONDITION is a search page. arg1 == HTTP_REQUEST_OK means
     * success. Messages that arrive after the activity is destroyed are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (!isDestory) {
                String json = null;
                LPResultBean result = (LPResultBean) msg.obj;
                switch (msg.what) {
                    case AppConfig.GET_TAOBAO_SHOP_TYPE:
                        if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
                            json = result.getResult();
                            // The fresh typeList replaces the old one, so grid click positions
                            // index the list that the new adapter shows.
                            typeList = JsonUtil.Json2Lists(json, ShopTypeBean.class);
                            gridViewAdapter = new MyShopTypeGridViewAdapter(TaoBaoBusSearchResultActivity.this, typeList, isPackup);
                            shopTypeGridView.setAdapter(gridViewAdapter);
                            text_pack_up.setVisibility(View.VISIBLE);
                        }else{
                            toast(result.getMessage());
                        }
                        // The spinner is hidden whether the type list arrived or the server
                        // refused it.
                        progressbar.setVisibility(View.GONE);
                        break;
                    case AppConfig.TAOBAO_SEARCH_SHOP_FOR_CONDITION:
                        if(msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
                            json = result.getResult();
                            try {
                                JSONObject obj = new JSONObject(json);
                                // getInt throws when "total" is missing or not a number, which
                                // sends control to the catch below.
                                int total = obj.getInt("total");
                                if(total == 0){
                                    // A zero total during paging only ends the load. On a fresh
                                    // search, it empties the list so getCount returns 0.
                                    if(isLoad){
                                        isLoad = false;
                                        toast("没有更多数据了！");
                                        mTaobaoListView.loadComplete();
                                    }else {
                                        // A fresh search with no hits gets an empty list, so the
                                        // adapter shows no rows rather than the previous results.
                                        mTaobaoList = new ArrayList<ShopBean>();
                                    }
                                }else {
                                    JSONArray array = obj.getJSONArray("rows");
                                    List<ShopBean> newList = JsonUtil.Json2Lists(array.toString(), ShopBean.class);
                                    if (isLoad) {
                                        isLoad = false;
                                        // A load-more page is appended, e.g. 15 rows held plus 15
                                        // new ones gives 30.
                                        mTaobaoList.addAll(newList);
                                        mTaobaoListView.loadComplete();
                                    } else {
                                        mTaobaoList = newList;
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                endLoad();
                            }
                            // Runs after the catch too, so the list is redrawn from whatever
                            // mTaobaoList holds.
                            adapter.notifyDataSetChanged();
                        }else{
                            toast(result.getMessage());
                            endLoad();
                        }
                        // Both the pull-to-refresh spinner and the blocking dialog are closed for
                        // success, refusal and parse failure alike.
                        swipeRefreshLayout.setRefreshing(false);
                        if (proDialog != null)
                            proDialog.dismiss();
                        break;
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_activity);
        SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
        // initView wires the header, list and maps; the first search starts inside it only when a
        // "fromWhere" extra is present.
        initView();
    }

    /**
     * Loads colors, views, animations and lookup tables, then seeds both condition maps from the
     * launching intent's extras and shows them as chips, which starts the first search.
     */
    private void initView() {
        blueColor = getResources().getColor(R.color.app_color);
        blackColor = getResources().getColor(R.color.black);
        back_image = (ImageView) findViewById(R.id.back_image);
        back_image.setOnClickListener(this);

        text_title = (TextView) findViewById(R.id.title_text);
        text_title.setText("企业淘宝");
        right_img = (ImageView) findViewById(R.id.right_img);
        right_img.setImageDrawable(getResources().getDrawable(R.mipmap.search_tm));

        right_img.setVisibility(View.VISIBLE);
        right_img.setOnClickListener(this);

        search_result_up = (LinearLayout) findViewById(R.id.search_result_up);
        search_result_up.setOnClickListener(this);

        mShowAnim = AnimationUtils.loadAnimation(this, R.anim.show_anim);
        mHideAnim = AnimationUtils.loadAnimation(this, R.anim.hide_anim);
        mAnimationToUpward = AnimationUtils.loadAnimation(this, R.anim.rotate_arrow_upwrad);
        mAnimationToDown = AnimationUtils.loadAnimation(this, R.anim.rotate_arrow_down);
        // Keeps an arrow in its rotated position after the animation ends, so it shows the current
        // sort direction.
        mAnimationToUpward.setFillAfter(true);
        mAnimationToDown.setFillAfter(true);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.deep_blue, R.color.middle_blue, R.color.light_blue);
        // The list exists before the adapter is attached, so getCount starts at 0.
        mTaobaoList = new ArrayList<ShopBean>();
        showListView();

        mNoNetWork = findViewById(R.id.no_network);
        mReload = (LinearLayout) mNoNetWork.findViewById(R.id.reload);
        mReload.setOnClickListener(this);

        virtualMap.put("1", "-1");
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

        // Example with a current year of 2020: tenYears becomes {"不限", "2020", "2019", ...,
        // "2010"}.
        tenYears[0] = "不限";
        for(int i = 1; i < tenYears.length; i++){
            tenYears[i] = (currenYear--) + "";
        }

        // "flag" is sent with every search from this screen and never gets a label.
        conditionsIDMap.put("flag", "2");
        Intent it = getIntent();
        // A missing or empty "fromWhere" leaves only "flag" in the map and starts no search until
        // the user acts.
        if(!TextUtils.isEmpty(it.getStringExtra("fromWhere"))){
            String fromWhere = it.getStringExtra("fromWhere");
            // Source "1" adds no conditions but still reaches showSelectedConditions below.
            if(fromWhere.equals("1")) {
            }else if(fromWhere.equals("2")){
                String shopState = it.getStringExtra("isqiye");
                if(!TextUtils.isEmpty(shopState)){
                    // The incoming text is matched by substring, and it maps to "isqiye" 0, 1 or
                    // 2, the same values the three shop-state buttons send.
                    if(shopState.contains("全部")){
                        conditionsTextMap.put("isqiye", shopState);
                        conditionsIDMap.put("isqiye","0");
                    }else if(shopState.contains("等待升级")){
                        conditionsTextMap.put("isqiye","等待升级企业店铺");
                        conditionsIDMap.put("isqiye", "1");
                    }else if(shopState.contains("已是")){
                        conditionsTextMap.put("isqiye", "已是企业店铺");
                        conditionsIDMap.put("isqiye", "2");
                    }
                }
                String minLev = it.getStringExtra("minLev");
                String maxLev = it.getStringExtra("maxLev");
                // The grade range is applied only when both ends are given; each end is converted
                // by TextUtil.leftTextToscore with 1 for the low end and 2 for the high end.
                if(!TextUtils.isEmpty(minLev) && !TextUtils.isEmpty(maxLev)){
                    conditionsTextMap.put("minLev", minLev + " - " + maxLev);
                    conditionsIDMap.put("minLev", TextUtil.leftTextToscore(1, minLev));
                    conditionsIDMap.put("maxLev", TextUtil.leftTextToscore(2, maxLev));
                }

                String minPrice = it.getStringExtra("minPrice");
                String maxPrice = it.getStringExtra("maxPrice");
                // When one end is missing, its parameter is put as null and the label reads "N万以下"
                // or "N万以上", e.g. only maxPrice "20" gives "20万以下".
                if(!TextUtils.isEmpty(minPrice) || !TextUtils.isEmpty(maxPrice)){
                    if(TextUtils.isEmpty(minPrice)){
                        conditionsIDMap.put("minPrice", null);
                        conditionsIDMap.put("maxPrice", maxPrice);
                        conditionsTextMap.put("maxPrice",maxPrice + "万以下");
                    }else if(TextUtils.isEmpty(maxPrice)){
                        conditionsIDMap.put("minPrice", minPrice);
                        conditionsIDMap.put("maxPrice", null);
                        conditionsTextMap.put("maxPrice",minPrice + "万以上");
                    }else{
                        conditionsIDMap.put("minPrice", minPrice);
                        conditionsIDMap.put("maxPrice", maxPrice);
                        conditionsTextMap.put("maxPrice",minPrice + "-" + maxPrice + "万");
                    }

                }

                // Either extra alone is enough; the other side is stored as whatever the intent
                // holds, possibly null.
                if(!TextUtils.isEmpty(it.getStringExtra("shoptypeText")) || !TextUtils.isEmpty(it.getStringExtra("shoptypeId"))){
                    conditionsTextMap.put("shoptypeId", it.getStringExtra("shoptypeText"));
                    conditionsIDMap.put("shoptypeId", it.getStringExtra("shoptypeId"));
                }
            }else if(fromWhere.equals("3")){
                if(!TextUtils.isEmpty(it.getStringExtra("keyword"))){
                    conditionsIDMap.put("keyword", it.getStringExtra("keyword"));
                }
            }
            // Builds the chips and triggers the first page-1 search through updateData.
            showSelectedConditions();
        }

    }

    /**
     * The filter header is a list header, so it scrolls with the results.
     */
    private void showListView(){
        mTaobaoListView = (MyListView) findViewById(R.id.shop_result_list);
        mListViewHead = LayoutInflater.from(this).inflate(
                R.layout.tmall_shop_search_terms, null);
        headFindViewById();
        // Passing false makes the header non-selectable; it still occupies position 0, which is
        // why onItemClick subtracts 1.
        mTaobaoListView.addHeaderView(mListViewHead,null,false);
        mTaobaoListView.setScrollHeight(this);
        mTaobaoListView.setInterface(this);
        mTaobaoListView.setOnItemClickListener(this);
        adapter = new MyTaobaoListAdapter();
        mTaobaoListView.setAdapter(adapter);
    }
    /**
     * Binds the header's controls, hides the rows and divider lines this screen does not use, and
     * starts fetching shop types for the grid.
     */
    private void headFindViewById() {
        mall_type = (LinearLayout) mListViewHead.findViewById(R.id.mall_type);
        trademark_types = (LinearLayout) mListViewHead.findViewById(R.id.trademark_types);
        mall_type.setVisibility(View.GONE);
        trademark_types.setVisibility(View.GONE);

        registration_type_line = mListViewHead.findViewById(R.id.registration_type_line);
        registration_type_line.setVisibility(View.GONE);
        mall_type_line = mListViewHead.findViewById(R.id.mall_type_line);
        mall_type_line.setVisibility(View.GONE);
        trademark_types_line = mListViewHead.findViewById(R.id.trademark_types_line);
        trademark_types_line.setVisibility(View.GONE);

        selectedConditions = (FlowLayout) mListViewHead.findViewById(R.id.tmall_selected_conditions);

        text_all = (TextView) mListViewHead.findViewById(R.id.text_all);
        text_all.setOnClickListener(this);
        text_wait_upgrade = (TextView) mListViewHead.findViewById(R.id.text_wait_upgrade);
        text_wait_upgrade.setOnClickListener(this);
        text_already = (TextView) mListViewHead.findViewById(R.id.text_already);
        text_already.setOnClickListener(this);

        start_range = (TextView) mListViewHead.findViewById(R.id.qiye_start_range);
        start_range.setOnClickListener(this);
        end_range = (TextView) mListViewHead.findViewById(R.id.qiye_end_range);
        end_range.setOnClickListener(this);
        text_confirm = (TextView) mListViewHead.findViewById(R.id.text_confirm);
        text_confirm.setOnClickListener(this);

        progressbar = (ProgressBar) mListViewHead.findViewById(R.id.grid_progressBar);
        shopTypeGridView = (MyGridView) mListViewHead.findViewById(R.id.shopTypeGridView);
        // The type list arrives later through the handler, which creates the grid adapter then;
        // until that happens gridViewAdapter is null.
        getShopTypeData();

        shopTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped shop type replaces any earlier type condition, since both maps use
                // the single key "shoptypeId".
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

        // The divider lines between the "other" condition rows are made visible here.
        text_area_rang_line = mListViewHead.findViewById(R.id.text_area_rang_line);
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
        creat_start_time = (TextView) mListViewHead.findViewById(R.id.creat_shop_start_time);
        creat_start_time.setOnClickListener(this);
        creat_end_time = (TextView) mListViewHead.findViewById(R.id.creat_shop_end_time);
        creat_end_time.setOnClickListener(this);

        comprehensive_sorting = (TextView) mListViewHead.findViewById(R.id.comprehensive_sorting);
        comprehensive_sorting.setOnClickListener(this);

        text_credit_rating = (TextView) mListViewHead.findViewById(R.id.text_credit_rating);
        linear_credit_rating = (LinearLayout) mListViewHead.findViewById(R.id.linear_credit_rating);
        img_credit_rating_arrow = (ImageView) mListViewHead.findViewById(R.id.img_credit_rating_arrow);
        linear_credit_rating.setOnClickListener(this);
        text_selling_price = (TextView) mListViewHead.findViewById(R.id.text_selling_price);
        linear_selling_price = (LinearLayout) mListViewHead.findViewById(R.id.linear_selling_price);
        img_selling_price_arrow = (ImageView) mListViewHead.findViewById(R.id.img_selling_price_arrow);
        linear_selling_price.setOnClickListener(this);
        text_shelves_time = (TextView) mListViewHead.findViewById(R.id.text_shelves_time);
        linear_shelves_time = (LinearLayout) mListViewHead.findViewById(R.id.linear_shelves_time);
        img_shelves_time_arrow = (ImageView) mListViewHead.findViewById(R.id.img_shelves_time_arrow);
        linear_shelves_time.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back_image:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.right_img:
                intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.qiye_start_range://开始等级范围
                leftORright = 1;
                // getIndex returns -1 when the label is not a grade name, and in that case no
                // dialog opens.
                textIndex = getIndex(start_range.getText().toString(), GRADE);
                if (textIndex != -1) {
                    showGradeRange(start_range, textIndex);
                }
                break;
            case R.id.qiye_end_range://结束等级范围
                leftORright = 2;
                textIndex = getIndex(end_range.getText().toString(), GRADE);
                if (textIndex != -1) {
                    showGradeRange(end_range, textIndex);
                }
                break;
            // Retries the current conditions from page 1 without a progress dialog.
            case R.id.reload:
                pageNumber = 1;
                searchForCondition(conditionsIDMap, pageNumber);
                break;
            case R.id.text_ok://价格区间输入确定
                startPriceRange = edit_start_price.getText().toString();
                endPriceRange = edit_end_price.getText().toString();
                // At least one bound is required; if only one is typed, the other is stored as an
                // empty string, not null.
                if(TextUtils.isEmpty(startPriceRange) && TextUtils.isEmpty(endPriceRange)){
                    toast("价格区间不能为空！");
                    return;
                }
                closeKeyboard();
                // Label examples: start "" and end "30" gives "0-30万"; "5" and "" gives "5万以上";
                // "10" and "10" gives "10万"; "10" and "30" gives "10-30万".
                if(TextUtils.isEmpty(startPriceRange)) {
                    conditionsTextMap.put("maxPrice","0-" + endPriceRange + "万");
                }else if(TextUtils.isEmpty(endPriceRange)){
                    conditionsTextMap.put("maxPrice",startPriceRange + "万以上");
                }else{
                    if(startPriceRange.equals(endPriceRange)){
                        conditionsTextMap.put("maxPrice",startPriceRange + "万");
                    }else {
                        conditionsTextMap.put("maxPrice", startPriceRange + "-" + endPriceRange + "万");
                    }
                }
                conditionsIDMap.put("minPrice",startPriceRange);
                conditionsIDMap.put("maxPrice",endPriceRange);
                showSelectedConditions();
                break;
            case R.id.search_result_up:
                // Jumps to the top of the list, i.e. back to the filter header.
                mTaobaoListView.setSelection(0);
                search_result_up.setVisibility(View.GONE);
                break;
            case R.id.text_pack_up:
                if(isPackup){
                    isPackup = false;
                    // Assumes the type grid has loaded; gridViewAdapter is created only when the
                    // type list arrives.
                    gridViewAdapter.setIsPackup(isPackup);
                    text_pack_up.setText("更多>>");
                }else{
                    isPackup = true;
                    gridViewAdapter.setIsPackup(isPackup);
                    text_pack_up.setText("收起<<");
                }
                break;
            case R.id.text_ten_below:
                // The button's own text becomes the chip label, and the lower bound is cleared to
                // an empty string.
                conditionsTextMap.put("maxPrice",text_ten_below.getText().toString());
                conditionsIDMap.put("maxPrice","10");
                conditionsIDMap.put("minPrice","");
                showSelectedConditions();
                break;
            case R.id.text_ten_twenty:
                startPriceRange = "10";
                endPriceRange = "20";
                conditionsTextMap.put("maxPrice",text_ten_twenty.getText().toString());
                conditionsIDMap.put("minPrice",startPriceRange);
                conditionsIDMap.put("maxPrice",endPriceRange);
                showSelectedConditions();
                break;
            case R.id.text_twenty_fifty:
                startPriceRange = "20";
                endPriceRange = "50";
                conditionsTextMap.put("maxPrice",text_twenty_fifty.getText().toString());
                conditionsIDMap.put("minPrice",startPriceRange);
                conditionsIDMap.put("maxPrice", endPriceRange);
                showSelectedConditions();
                break;
            case R.id.text_five_below:
                conditionsTextMap.put("maxPrice",text_five_below.getText().toString());
                // Sends only a lower bound of 50, with the upper bound cleared.
                conditionsIDMap.put("minPrice","50");
                conditionsIDMap.put("maxPrice","");
                showSelectedConditions();
                break;
            case R.id.text_other:
                // Toggles the extra-conditions panel; on opening, all eight condition rows are
                // made visible.
                if(other_ondition.getVisibility() == View.VISIBLE){
                    other_ondition.startAnimation(mHideAnim);
                    other_ondition.setVisibility(View.GONE);
                }else{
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
            case R.id.layout_area_rang:
                // Preselects the remembered choice; area_info starts as AREA[0], so the index is
                // at least 0 unless area_info holds text outside AREA.
                int area_index = getIndex(area_info, AREA);
                showConditionsRange(isPost, area_index, "地区范围", AREA);
                break;
            case R.id.layout_points:
                int points_index = getIndex(points_info, POINTS);
                showConditionsRange(isPost, points_index, "扣分情况", POINTS);
                break;
            case R.id.create_shop_time:
                // The year range is applied from the two year labels, after both pickers have set
                // them.
                String start = creat_start_time.getText().toString();
                String end = creat_end_time.getText().toString();
                if(TextUtils.isEmpty(start) || TextUtils.isEmpty(end)){
                    toast("还未选择时间呢！");
                    return;
                }else {
                    // "不限" on either side sends an empty string for that bound instead of a year.
                    if(start.equals("不限")){
                        startTime = "";
                    }
                    if(end.equals("不限")){
                        endTime = "";
                    }
                    conditionsIDMap.put("shophoursS", startTime);
                    conditionsIDMap.put("shophoursE", endTime);
                    // If either side is unrestricted, the whole chip reads "不限".
                    if(start.equals("不限") || end.equals("不限") ){
                        conditionsTextMap.put("shophoursS", "不限");
                    }else {
                        // The label puts the earlier year first, e.g. start 2015 and end 2012
                        // gives "2012年 - 2015年", while the parameters keep the order the user
                        // picked; both labels must parse as integers here.
                        if(Integer.parseInt(start) < Integer.parseInt(end)){
                            conditionsTextMap.put("shophoursS", startTime + "年 - " + endTime + "年");
                        }else {
                            conditionsTextMap.put("shophoursS", endTime + "年 - " + startTime + "年");
                        }
                    }
                    showSelectedConditions();
                }
                break;
            case R.id.creat_shop_start_time:
                flag = 1;
                // The false value reaches the dialog's confirm handler by value, so resetting the
                // field right after does not affect that dialog.
                isPost = false;
                int start_index = getIndex(years_info,tenYears);
                showConditionsRange(isPost, start_index, "创店时间", tenYears);
                isPost = true; // 只有年份对话框不搜索，其他条件对话框照常搜索
                break;
            case R.id.creat_shop_end_time:
                flag = 2;
                isPost = false;
                int end_index = getIndex(years_info,tenYears);
                showConditionsRange(isPost, end_index,"创店时间", tenYears);
                isPost = true; // 只有年份对话框不搜索，其他条件对话框照常搜索
                break;
            case R.id.layout_favorable_rate:
                int favorable_index = getIndex(favorable_info, FAVORABLE);
                showConditionsRange(isPost, favorable_index, "好评率", FAVORABLE);
                break;
            case R.id.layout_virtual_scale:
                int virtual_index = getIndex(virtual_info, VIRTUAL);
                showConditionsRange(isPost, virtual_index, "虚拟比例", VIRTUAL);
                break;
            case R.id.layout_dynamic_score:
                int dynamic_index = getIndex(dynamic_info, DYNAMIC);
                showConditionsRange(isPost, dynamic_index, "动态评分", DYNAMIC);
                break;
            case R.id.layout_take_goods:
                int goods_index = getIndex(goods_info, GOODS);
                showConditionsRange(isPost, goods_index, "是否带货", GOODS);
                break;
            case R.id.layout_supply_supply:
                int supply_index = getIndex(supply_info, SUPPLY);
                showConditionsRange(isPost, supply_index, "提供货源", SUPPLY);
                break;
            case R.id.text_all:
                // "isqiye" values: 0 for all shops, 1 for waiting for upgrade, 2 for already
                // upgraded; the three buttons and the intent seeding use the same mapping.
                conditionsIDMap.put("isqiye","0");
                conditionsTextMap.put("isqiye", text_all.getText().toString());
                showSelectedConditions();
                break;
            case R.id.text_wait_upgrade:
                conditionsIDMap.put("isqiye","1");
                conditionsTextMap.put("isqiye", "等待升级企业店铺");
                showSelectedConditions();
                break;
            case R.id.text_already:
                conditionsIDMap.put("isqiye","2");
                conditionsTextMap.put("isqiye", "已是企业店铺");
                showSelectedConditions();
                break;
            case R.id.text_confirm:
                // Uses the grade labels as currently shown, which the grade wheel updates live
                // while scrolling.
                String s = start_range.getText().toString();
                String e = end_range.getText().toString();
                conditionsTextMap.put("minLev",s + " - " + e);
                conditionsIDMap.put("minLev",TextUtil.leftTextToscore(1,s));
                conditionsIDMap.put("maxLev",TextUtil.leftTextToscore(2,e));
                showSelectedConditions();
                break;
            case R.id.comprehensive_sorting:
                resetSortTextColor();
                comprehensive_sorting.setTextColor(blueColor);
                proDialog = ProgressDialog.show(this, "", "正在加载…");
                pageNumber = 1;
                // Sends no sort parameter at all instead of a default code.
                conditionsIDMap.remove("ssort");
                searchForCondition(conditionsIDMap, pageNumber);
                break;
            case R.id.linear_credit_rating:
                resetSortTextColor();
                text_credit_rating.setTextColor(blueColor);
                proDialog = ProgressDialog.show(this, "", "正在加载…");
                // Sort codes are a field digit plus direction: 1 for credit rating, 2 for price, 3
                // for listing time, and "d" or "u"; e.g. the first credit click sends "1d" and the
                // second "1u".
                if (rating_flag == 0) {
                    img_credit_rating_arrow.startAnimation(mAnimationToUpward);
                    conditionsIDMap.put("ssort","1d");
                    rating_flag = 1;
                } else if (rating_flag == 1) {
                    img_credit_rating_arrow.startAnimation(mAnimationToDown);
                    conditionsIDMap.put("ssort","1u");
                    rating_flag = 0;
                }
                // A new sort always restarts from page 1 and replaces the list.
                pageNumber = 1;
                searchForCondition(conditionsIDMap, pageNumber);
                break;
            case R.id.linear_selling_price:
                resetSortTextColor();
                text_selling_price.setTextColor(blueColor);
                proDialog = ProgressDialog.show(this, "", "正在加载…");
                if (price_flag == 0) {
                    img_selling_price_arrow.startAnimation(mAnimationToUpward);
                    conditionsIDMap.put("ssort","2d");
                    price_flag = 1;
                } else if (price_flag == 1) {
                    img_selling_price_arrow.startAnimation(mAnimationToDown);
                    conditionsIDMap.put("ssort","2u");
                    price_flag = 0;
                }
                pageNumber = 1;
                searchForCondition(conditionsIDMap, pageNumber);
                break;
            case R.id.linear_shelves_time:
                resetSortTextColor();
                text_shelves_time.setTextColor(blueColor);
                proDialog = ProgressDialog.show(this, "", "正在加载…");
                if (time_flag == 0) {
                    img_shelves_time_arrow.startAnimation(mAnimationToUpward);
                    conditionsIDMap.put("ssort","3d");
                    time_flag = 1;
                } else if (time_flag == 1) {
                    img_shelves_time_arrow.startAnimation(mAnimationToDown);
                    conditionsIDMap.put("ssort","3u");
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
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        if (scrollheight > metrics.heightPixels) {
            search_result_up.setVisibility(View.VISIBLE);
        }else {
            search_result_up.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoad() {
        isLoad = true;
        pageNumber++;
        searchForCondition(conditionsIDMap, pageNumber);
    }

    /**
     * A next page that fails (a server refusal, an unreadable reply or no network) ends the
     * footer and steps the page back, so the next fresh search replaces the list and the next
     * load-more asks for it again.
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
        swipeRefreshLayout.setRefreshing(true);
        pageNumber = 1;
        searchForCondition(conditionsIDMap, pageNumber);
    }

    /**
     * Offline, the grid spinner is simply hidden and no retry is scheduled, leaving the grid
     * empty.
     */
    private void getShopTypeData() {
        if (!AppUtil.isNetworkConnected()) {
            progressbar.setVisibility(View.GONE);
        } else {
            ThreadUtil.execute(new GetShopTypeRunnable(handler, AppConfig.GET_TAOBAO_SHOP_TYPE));
        }
    }

    private void searchForCondition(HashMap<String, String> conditionsMaps, int pageNumber) {
        // Offline, every indicator is stopped, any pending load-more is rolled back, and the
        // results are swapped for the no-network view whose reload button calls back here.
        if (!AppUtil.isNetworkConnected()) {
            if (proDialog != null)
                proDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            mTaobaoListView.loadComplete();
            endLoad();
            mTaobaoListView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            mNoNetWork.setVisibility(View.VISIBLE);
        }else{
            // Online, the list is restored in case an earlier offline attempt hid it.
            mTaobaoListView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            mNoNetWork.setVisibility(View.GONE);
            ThreadUtil.execute(new SearchTaobaoShopForConditionRunnable(handler, conditionsMaps,
                    15, pageNumber));
        }
    }
    /**
     * Rebuilds every chip from conditionsTextMap, which a HashMap holds in no defined order, then
     * searches page 1.
     */
    private void showSelectedConditions(){
        LayoutInflater mInflater = LayoutInflater.from(this);
        selectedConditions.removeAllViews();
        for (final String key : conditionsTextMap.keySet()) {
            final String value = conditionsTextMap.get(key);
            final TextView text = (TextView) mInflater.inflate(
                    R.layout.text_selected_condition, selectedConditions, false);
            text.setText(value);
            text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Range chips carry their partner parameter with them: "maxPrice" drops
                    // "minPrice", "minLev" drops "maxLev", "shophoursS" drops "shophoursE".
                    if(key.equals("maxPrice")){
                        conditionsIDMap.remove("minPrice");
                    }
                    if (key.equals("minLev")) {
                        conditionsIDMap.remove("maxLev");
                    }
                    if(key.equals("shophoursS")){
                        conditionsIDMap.remove("shophoursE");
                    }
                    conditionsTextMap.remove(key);
                    conditionsIDMap.remove(key);
                    // Only this chip view is removed; the other chips stay as they are without a
                    // rebuild.
                    selectedConditions.removeView(text);
                    updateData();
                }
            });
            selectedConditions.addView(text);
        }
        // Each call searches, so callers that change several conditions should call this once at
        // the end.
        updateData();
        // Restores isPost after a call made while it was false.
        isPost = true;
    }

    /**
     * Every filter change opens a blocking dialog. The search reply or the offline branch of
     * searchForCondition closes it.
     */
    private void updateData(){
        proDialog = ProgressDialog.show(this, "", "正在加载…");
        pageNumber = 1;
        searchForCondition(conditionsIDMap, pageNumber);
    }
    /**
     * Opens the grade wheel for one end of the range. Scrolling writes the item straight into the
     * given label, even if the dialog is then dismissed, and OK stores only the ID parameter; the
     * chip and the search wait for text_confirm.
     */
    private void showGradeRange(final TextView edit, int index) {
        View range_view = LayoutInflater.from(this).inflate(R.layout.choice_grade_wheel_view,null);
        WheelView wv = (WheelView) range_view.findViewById(R.id.wheel_view_wv);
        // Offset 2 is the same top offset that showConditionsRange subtracts from the wheel's
        // reported positions.
        wv.setOffset(2);
        wv.setSeletion(index);
        wv.setItems(Arrays.asList(GRADE));
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                edit.setText(item);
            }
        });

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("选择信誉范围");
        dialog.setView(range_view);
        dialog.setPositiveButton("OK",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // leftORright was set by the click that opened this dialog, so the value goes to
                // the matching end.
                String str = TextUtil.leftTextToscore(leftORright,edit.getText().toString());
                if(leftORright == 1){
                    conditionsIDMap.put("minLev", str);
                }else if(leftORright == 2){
                    conditionsIDMap.put("maxLev", str);
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows a wheel dialog over items, preselecting position index. On confirm, it maps the
     * choice into conditionsIDMap by dialog title. The name must be one of the titles checked
     * below, because the wheel and confirm handlers branch on it.
     */
    private void showConditionsRange(final boolean isPost, int index, final String name, String[] items){
        View view = LayoutInflater.from(this).inflate(R.layout.choice_grade_wheel_view,null);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view_wv);
        wheelView.setOffset(2);
        wheelView.setSeletion(index);
        // selectText and selectID start at the preselected entry, so pressing the confirm button
        // without scrolling applies that entry. The index must be a valid position in items;
        // getIndex's -1 would throw here.
        selectText = items[index];
        selectID = "" + index;
        wheelView.setItems(Arrays.asList(items));
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if(name.equals("地区范围")){
                    area_info = item;
                }else if(name.equals("扣分情况")){
                    points_info = item;
                }else if(name.equals("好评率")){
                    favorable_info = item;
                }else if(name.equals("虚拟比例")){
                    virtual_info = item;
                }else if(name.equals("动态评分")){
                    dynamic_info = item;
                }else if(name.equals("是否带货")){
                    goods_info = item;
                }else if(name.equals("提供货源")){
                    supply_info = item;
                }else if(name.equals("创店时间")){
                    years_info = item;
                }
                selectText = item;
                // the wheel reports positions including its top offset of 2
                selectID = "" + (selectedIndex - 2);
            }
        });

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(name);
        dialog.setView(view);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(name.equals("地区范围")){
                    // Position 0 ("地区不限") clears "sarea"; other positions send the area name
                    // itself.
                    if(selectID.equals("0")) {
                        conditionsIDMap.put("sarea",null);
                    }else {
                        conditionsIDMap.put("sarea", selectText);
                    }
                    result_area_rang.setText(selectText);
                }else if(name.equals("扣分情况")){
                    // The no-restriction case returns early after searching, so it skips the
                    // isPost check below.
                    if(selectID.equals("0")){
                        conditionsIDMap.put("koufen", null);
                        result_points.setText(selectText);
                        showSelectedConditions();
                        return ;
                    }
                    result_points.setText(selectText);
                    // "koufen" is the position minus one, e.g. "有一般违规扣分" at position 2 sends "1".
                    conditionsIDMap.put("koufen", "" + (Integer.parseInt(selectID) - 1));
                }else if(name.equals("好评率")){
                    // Values come from the label text: position 1 "100%" takes three characters,
                    // "100"; later ones take two, e.g. "99%以上" gives "99" and "90%以下" gives "90".
                    if(selectID.equals("0")){
                        conditionsIDMap.put("sellerposfeed",null);
                    }else if(selectID.equals("1")){
                        conditionsIDMap.put("sellerposfeed",selectText.substring(0,3));
                    }else {
                        conditionsIDMap.put("sellerposfeed",selectText.substring(0,2));
                    }
                    result_favorable_rate.setText(selectText);
                }else if(name.equals("虚拟比例")){
                    result_virtual_scale.setText(selectText);
                    // E.g. "1%~10%" at position 2 looks up key "2" and sends "1".
                    conditionsIDMap.put("virtualTrad",virtualMap.get(selectID));
                }else if(name.equals("动态评分")){
                    result_dynamic_score.setText(selectText);
                    // Position 1 "5分" takes one character, "5"; later ones take three, e.g.
                    // "4.9分以上" gives "4.9".
                    if(selectID.equals("0")){
                        conditionsIDMap.put("ratingnews",null);
                    }else if(selectID.equals("1")){
                        conditionsIDMap.put("ratingnews",selectText.substring(0,1));
                    }else {
                        conditionsIDMap.put("ratingnews",selectText.substring(0,3));
                    }
                }else if(name.equals("是否带货")){
                    result_take_goods.setText(selectText);
                    if(selectID.equals("0")){
                        conditionsIDMap.put("shoptag",null);
                    }else {
                        // Sends the position itself: "1" for "是" and "2" for "否".
                        conditionsIDMap.put("shoptag", selectID);
                    }
                }else if(name.equals("提供货源")){
                    result_supply_supply.setText(selectText);
                    if(selectID.equals("0")){
                        conditionsIDMap.put("isqudao",null);
                    }else if(selectID.equals("2")){
                        conditionsIDMap.put("isqudao", "0");
                    }else {
                        conditionsIDMap.put("isqudao", selectID);
                    }
                }else if(name.equals("创店时间")){
                    // Year picks only set a label and a field; create_shop_time's click turns them
                    // into parameters and a chip.
                    if(flag == 1){
                        startTime = selectText;
                        creat_start_time.setText(startTime);
                    }else if(flag == 2){
                        endTime = selectText;
                        creat_end_time.setText(endTime);
                    }
                }
                // isPost is false only for the year pickers' own dialogs, so choosing a year does
                // not start a search.
                if(isPost) {
                    showSelectedConditions();
                }
            }
        });
        dialog.create().show();
    }
    /**
     * Linear lookup of text in items, returning its position or -1; text must not be null, since
     * equals is called on it.
     */
    private int getIndex(String text,String[] items){
        for(int i = 0; i < items.length; i++){
            if(text.equals(items[i])){
                return i;
            }
        }
        return -1;
    }
    private void closeKeyboard(){
        // peekDecorView returns null before the window's decor exists, and then there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if(view != null){
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns all four sort labels to black, so only the one the caller colors next stays
     * highlighted.
     */
    private void resetSortTextColor(){
        comprehensive_sorting.setTextColor(blackColor);
        text_credit_rating.setTextColor(blackColor);
        text_selling_price.setTextColor(blackColor);
        text_shelves_time.setTextColor(blackColor);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(this,TaobaoShopDetailsActivity.class);
        // Positions count the header at 0, so the first shop is position 1 and index 0.
        it.putExtra("sid",mTaobaoList.get(position - 1).getSid());
        startActivity(it);
    }

    /**
     * Feeds mTaobaoList to the result list; the handler swaps or grows that list and then calls
     * notifyDataSetChanged.
     */
    private class MyTaobaoListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // A null list shows as empty instead of throwing.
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
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(TaoBaoBusSearchResultActivity.this).inflate(
                        R.layout.taobao_search_result_list_item, null);
                holder.taobao_shop_price = (TextView) convertView
                        .findViewById(R.id.taobao_shop_price);
                holder.taobao_shop_title = (TextView) convertView
                        .findViewById(R.id.taobao_shop_title);
                holder.taobao_industry = (TextView) convertView
                        .findViewById(R.id.taobao_industry);
                holder.taobao_dynamic_score = (TextView) convertView
                        .findViewById(R.id.taobao_dynamic_score);
                holder.taobao_description = (TextView) convertView
                        .findViewById(R.id.taobao_description);
                holder.taobao_img_level = (ImageView) convertView
                        .findViewById(R.id.img_level);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
                holder.taobao_shop_price.setText(getItem(position).getSpPrice());
                holder.taobao_shop_title.setText(getItem(position).getSpTitle());
                holder.taobao_industry.setText(getItem(position).getShoptypeId());
                // The score text joins ratingnewsone, ratingnewsthree and ratingnewstwo with
                // dashes, in that order.
                holder.taobao_dynamic_score.setText(getItem(position).getRatingnewsone() +
                        "-" + getItem(position).getRatingnewsthree() +
                        "-" + getItem(position).getRatingnewstwo());
                holder.taobao_description.setText(getItem(position).getSpDesc());
                ImageAware imageAware = new ImageViewAware(holder.taobao_img_level, false);
                // The credit image is loaded asynchronously by ImageLoader into the row's level
                // ImageView.
                ImageLoader.getInstance().displayImage(getItem(position).getSellerCreditImg(), imageAware);
            return convertView;
        }
    }

    /**
     * Caches a row's child views after the first findViewById lookups, so scrolling does not
     * repeat them.
     */
    private class ViewHolder{
        private TextView taobao_shop_price = null;
        private TextView taobao_shop_title = null;
        private TextView taobao_industry = null;
        private TextView taobao_dynamic_score = null;
        private TextView taobao_description = null;
        private ImageView taobao_img_level = null;
    }


}
