/*
 * Shows the logged-in user's purchased-shop orders in a pull-to-refresh, paged list, filtered by a
 * trade status picked from a wheel dialog in the list header. The header label is mapped to a
 * numeric status code, and each page request runs on a background runnable that posts its reply to
 * the shared handler; the handler replaces or appends to shop_list and passes it to the adapter.
 * Row buttons for cancel, delete and confirm-receipt post their replies to the same handler, told
 * apart by msg.what. cancel_position and item_position carry the tapped row from the click to its
 * reply, and isLoad with pageNum links a load-more request to its reply.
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
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.IamBuyerBean;
import com.belsarel.bean.LPResultBean;
import com.belsarel.dialog.CustomDialog;
import com.belsarel.runnable.CancelOrderRunnable;
import com.belsarel.runnable.DeleteCancelOrderRunnable;
import com.belsarel.runnable.IamBuyerSelectBuyStatusRunnable;
import com.belsarel.runnable.SureReceivingRunnable;
import com.belsarel.util.AppUtil;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.SPUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.view.MyListView;
import com.belsarel.view.MyListView.ILoadListener;
import com.belsarel.view.MyListView.ScrollHeight;
import com.belsarel.view.WheelView;
import com.belsarel.view.WheelView.OnWheelViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 买家List
 */
public class IamBuyerActivity extends BaseActivity implements OnClickListener, ScrollHeight, ILoadListener,
        OnRefreshListener, OnItemClickListener {

    /**
     * Filled from AppConfig.users only when a login check passes, so it stays null until then and
     * is sent as-is by the row-button requests.
     */
    private String mkey; // 用户秘钥
    private TextView title_text = null; // 标题Text
    private ImageView back_image = null; // 返回按钮
    private SwipeRefreshLayout buy_shop_refresh = null;// 刷新组
    private MyListView buy_shop_list = null; // List
    /**
     * Starts at -1, and while it is -1 a delete reply removes no row.
     */
    private int item_position = -1; // 删除订单的位置
    private View buy_list_header = null; // listHeader
    private TextView buy_shop_status = null;// head里面的显示文字
    /**
     * Stays -1 until getStatus matches the header label, and getDataByStatus sends nothing while
     * it is -1; for example the label "买家已付款" gives 2.
     */
    private int status = -1; // 状态 不限10 等待买家付款1 买家已付款2 买家已收货3 交易完成4 买家已退款5 交易关闭0
    /**
     * Index into statuStrings of the label now shown, or -1 when the label matches none of them.
     */
    private int statusPosition = -1; // 给selectStatus方法传值，显示按钮上的文字
    /**
     * The wheel shows these in this order, so a wheel index and an index from getStatusPosition
     * refer to the same label.
     */
    private String[] statuStrings = { "不限", "等待买家付款", "买家已付款", "买家已收货", "交易完成", "买家已退款", "交易关闭" }; // 状态
    private MyBaseAdapter adapter = null; // 适配器
    /**
     * The handler may swap this reference for a new list, and then hands the new one to the
     * adapter through setDataChange so both keep pointing at the same rows.
     */
    private List<IamBuyerBean> shop_list = new ArrayList<IamBuyerBean>(); // 订单list
    /**
     * Set to 1 on refresh and on a status change, raised by onLoad and lowered again by endLoad
     * when a load-more fails.
     */
    private int pageNum = 1; // 页数
    /**
     * True only from onLoad until its reply, and it decides whether the reply appends to shop_list
     * or replaces it.
     */
    private boolean isLoad = false; // 是否为加载更多
    private ProgressDialog pDialog = null; // ProgressDialog
    /**
     * Set when the cancel button is tapped; the CANCEL_ORDER_WHAT reply edits the row at this
     * index.
     */
    private int cancel_position = -1; // 取消订单的位置
    /**
     * Built on the first showDialog call and then reused; its title, content and both buttons are
     * set again on every call.
     */
    private CustomDialog mDialog = null; // 弹出对话框
    private View noOrderView = null; // 无订单View

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.i_am_buyer_activity);

        // 设置导航栏颜色
        SystemBarTintUtil.SystemBarTint(this, R.color.app_color);

        // Builds the views and starts the first page request when the network and login checks
        // pass.
        initView(); // 初始化控件
    }

    /**
     * initView
     */
    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("我购买的网店");
        back_image = (ImageView) findViewById(R.id.back_image);
        back_image.setOnClickListener(this);
        buy_shop_refresh = (SwipeRefreshLayout) findViewById(R.id.buy_shop_refresh);
        buy_shop_refresh.setColorSchemeResources(R.color.deep_blue, R.color.middle_blue, R.color.light_blue);
        buy_shop_refresh.setOnRefreshListener(this);
        // The spinner is shown before any request; the two failed-check branches and the status
        // reply in the handler turn it off.
        buy_shop_refresh.setRefreshing(true); // 开始加载数据
        buy_list_header = LayoutInflater.from(this).inflate(R.layout.i_am_seller_listitem_header, null);
        // The text of this header view is what filters the list: getStatus reads it for each
        // request and the wheel dialog writes to it.
        buy_shop_status = (TextView) buy_list_header.findViewById(R.id.seller_status);
        buy_shop_status.setOnClickListener(this);
        buy_shop_list = (MyListView) findViewById(R.id.buy_shop_list);
        buy_shop_list.setScrollHeight(this);
        buy_shop_list.setInterface(this);
        buy_shop_list.setOnItemClickListener(this);
        // Passing false keeps the header out of item selection, but it still takes list position
        // 0, which onItemClick subtracts.
        buy_shop_list.addHeaderView(buy_list_header, null, false);
        // The no-order view is only shown when the filter is status 10 and there are no rows.
        noOrderView = findViewById(R.id.include_no_order); // 初始化无订单

        // This modal dialog is closed by the failed-check branches below or by the handler when a
        // status reply arrives.
        pDialog = ProgressDialog.show(this, "", "正在加载...");
        // The adapter is set in every branch, so a later pull-to-refresh can show its reply.
        adapter = new MyBaseAdapter(this, shop_list);
        buy_shop_list.setAdapter(adapter);

        // 判断网络状态
        if (!AppUtil.isNetworkConnected()) {
            if (pDialog != null) {
                pDialog.dismiss();
            }
            buy_shop_refresh.setRefreshing(false);
            toast("请检查您的网络设置！");
        }
        // 判断用户是否登录
        else if (!SPUtil.checkUserLogin()) {
            if (pDialog != null) {
                pDialog.dismiss();
            }
            buy_shop_refresh.setRefreshing(false);
            toast("请登录！");
        } else {
            // Only when the network and login checks pass is the first page requested.
            getDataByStatus(pageNum, 10);
        }
    }

    /**
     * 获取接口数据
     * 
     * @param pageNumber
     * @param pageSize
     */
    private void getDataByStatus(Integer pageNumber, Integer pageSize) {
        // Status is worked out again from the label now shown, so a wheel pick or a
        // pull-to-refresh asks for the filter the user sees.
        getStatus();
        // mkey is read for each request, so a refresh after a late login or reconnect sends it.
        if (SPUtil.checkUserLogin()) {
            mkey = AppConfig.users.getMkey(); // 获取mkey
        }
        // No request is made until the header label has matched one of the known labels.
        if (status != -1) {
            // The runnable takes page size before page number, the reverse of this method; after
            // the first page, onLoad sends status, 10, 2.
            ThreadUtil.execute(new IamBuyerSelectBuyStatusRunnable(status, pageSize, pageNumber, mkey, handler));
        }
    }

    /**
     * 接口返回的数据显示在相应的UI控件上
     */
    private Handler handler = new Handler() {
        // Each reply carries its request type in what, HTTP_REQUEST_OK or another code in arg1,
        // and an LPResultBean in obj.
        public void handleMessage(Message msg) {
            // isDestory comes from BaseActivity; replies that arrive while it is set are dropped
            // so no views are touched.
            if(isDestory){
                return;
            }
            LPResultBean bean = (LPResultBean) msg.obj;
            JSONObject object = null; // JSONObject
            JSONArray array = null; // JSONArray
            switch (msg.what) {

            // 取消订单成功后显示删除按钮
            case AppConfig.CANCEL_ORDER_WHAT:
                if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
                    // 取消change
                    shop_list.get(cancel_position).setStatus(bean.getResult().toString());
                    shop_list.get(cancel_position).setAniu("");
                    shop_list.get(cancel_position).setQx("删除");
                    adapter.setDataChange(shop_list);
                } else {
                    toast(bean.getMessage().toString());
                }
                break;
            // 删除成功
            case AppConfig.DELETE_CANCEL_ORDER_WHAT:
                // arg1 of HTTP_REQUEST_OK marks success for every response code handled here; anything else
                // shows the server message.
                if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
                    if (item_position != -1) {
                        // item_position indexes shop_list as it stood when the delete was
                        // confirmed, and remove(int) shifts every later row down by one.
                        shop_list.remove(item_position);
                        // With the status-10 filter an emptied list swaps the list for the
                        // no-order view and also hides the header; with other filters the adapter
                        // is just refreshed.
                        if (shop_list.isEmpty() && status == 10) {
                            noOrderView.setVisibility(View.VISIBLE);
                            buy_shop_refresh.setVisibility(View.GONE);
                            buy_shop_list.setVisibility(View.GONE);
                            buy_list_header.setVisibility(View.GONE);
                        } else {
                            adapter.setDataChange(shop_list);
                        }
                    }
                } else {
                    toast(bean.getMessage().toString());
                }
                break;
             // 收货成功／失败
            case AppConfig.SURE_RECEIVING_WHAT:
                if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
                    // The server message is shown whether confirming receipt worked or not, and
                    // the list is left unchanged.
                    toast(bean.getMessage().toString());
                } else {
                    toast(bean.getMessage().toString());
                }
                break;
                // 状态请求数据成功／失败
            case AppConfig.IAM_BUYER_SBSTATUS_WHAT:
                if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
                    // The result is a JSON object with a total count and a rows array.
                    String resultJson = bean.getResult().toString();
                    try {
                        object = new JSONObject(resultJson);
                        // A total of 0 means this page has no rows; for example, a load-more for
                        // page 3 that returns 0 only closes the footer and keeps the rows already
                        // shown.
                        int total = object.getInt("total");
                        // 如果没有数据
                        if (total == 0) {
                            if (isLoad) {
                                isLoad = false;
                                buy_shop_list.loadComplete();
                                toast("没有新数据了!");
                            } else {
                                // An empty list (not null), so a later load-more can append to it.
                                shop_list = new ArrayList<IamBuyerBean>();
                                adapter.setDataChange(shop_list);
                                // Only the status-10 filter swaps in the no-order view; other
                                // filters keep the empty list and its header, so the user can
                                // still pick another status.
                                if (status == 10) {
                                    noOrderView.setVisibility(View.VISIBLE);
                                    buy_shop_refresh.setVisibility(View.GONE);
                                    buy_shop_list.setVisibility(View.GONE);
                                }
                            }
                        }
                        // 如果有新数据
                        else {
                            array = object.getJSONArray("rows");
                            // json转成bean
                            List<IamBuyerBean> list = JsonUtil.Json2Lists(array.toString(), IamBuyerBean.class);
                            if (isLoad) {
                                isLoad = false;
                                // For example, 10 rows already shown plus a page 2 of 4 rows
                                // leaves 14 rows.
                                shop_list.addAll(list); // 在原有数据集合list上增加新的数据
                                buy_shop_list.loadComplete(); // 加载完成
                                toast("加载完毕");
                            } else {
                                // A refresh, a status pick or the first load replaces the rows
                                // with this page alone.
                                shop_list = list;
                            }
                            // 有新数据，设置无数据页面隐藏
                            if (status == 10) {
                                noOrderView.setVisibility(View.GONE);
                                buy_shop_refresh.setVisibility(View.VISIBLE);
                                buy_shop_list.setVisibility(View.VISIBLE);
                            }
                            // Passed again here because shop_list may now be a different list
                            // object than the adapter holds.
                            adapter.setDataChange(shop_list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(bean.getMessage().toString());
                    // endLoad acts only if a load-more was in flight, so a failed refresh leaves
                    // pageNum alone.
                    endLoad();
                }
                // Closing the dialog and the spinner here ends every status reply, whether it
                // worked or not.
                pDialog.dismiss(); // 隐藏加载框
                buy_shop_refresh.setRefreshing(false); // 设置刷新完成，显示数据在UI
                break;
            }
        };
    };

    /**
     * 获取状态
     */
    private void getStatus() {
        // Each label sets its own code; a label that matches none of them leaves status at its
        // previous value. For example "交易关闭" sets 0.
        if (buy_shop_status.getText().equals("不限")) {
            status = 10;
        } else if (buy_shop_status.getText().equals("等待买家付款")) {
            status = 1;
        } else if (buy_shop_status.getText().equals("买家已付款")) {
            status = 2;
        } else if (buy_shop_status.getText().equals("买家已收货")) {
            status = 3;
        } else if (buy_shop_status.getText().equals("交易完成")) {
            status = 4;
        } else if (buy_shop_status.getText().equals("买家已退款")) {
            status = 5;
        } else if (buy_shop_status.getText().equals("交易关闭")) {
            status = 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 点击返回
        case R.id.back_image:
            // AppManager closes this activity.
            AppManager.getInstance().finishActivity(this);
            break;
        // 弹出状态选择
        case R.id.seller_status:
            // The label now shown gives the wheel's starting row.
            statusPosition = getStatusPosition(buy_shop_status.getText().toString());
            selectStatus(statusPosition);
            break;
        }
    }

    private int getStatusPosition(String text) {
        int i;
        // Linear scan over the seven labels, giving the first index whose text matches.
        for (i = 0; i < statuStrings.length; i++) {
            if (text.equals(statuStrings[i])) {
                return i;
            }
        }
        return -1; // 如果上面找不到返回-1
    }

    /**
     * 选择交易状态，弹出框
     * 
     * @param position
     */
    private void selectStatus(int position) {
        // 选择状态滚轴控件
        View view = LayoutInflater.from(this).inflate(R.layout.choice_grade_wheel_view, null);
        WheelView wView = (WheelView) view.findViewById(R.id.wheel_view_wv);
        wView.setOffset(2); // 设置偏移量
        wView.setSeletion(position); // 设置默认选中的状态
        wView.setItems(Arrays.asList(statuStrings));
        wView.setOnWheelViewListener(new OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Picking a row only changes the header label; the list is not reloaded until OK
                // is pressed.
                buy_shop_status.setText(item);
            }
        });
        // The dialog can't be cancelled, so it only closes through OK, and that always reloads
        // from page 1 with the chosen label.
        new AlertDialog.Builder(this).setTitle("交易状态").setView(view).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        pageNum = 1;
                        getDataByStatus(pageNum, 10);
                    }
                }).show();
    }

    @Override
    public void distance(int scrollheight) {
    }

    @Override
    public void onLoad() {
        // isLoad is set before the request so that its reply appends rows instead of replacing
        // them.
        isLoad = true;
        pageNum++;
        getDataByStatus(pageNum, 10);
    }

    /**
     * A failed load-more ends the footer and steps the page back, so the next refresh replaces
     * the list and the next load-more asks for the same page again.
     */
    private void endLoad() {
        if (isLoad) {
            isLoad = false;
            pageNum--;
            buy_shop_list.loadComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1, so the reply replaces the rows instead of appending to them.
        buy_shop_refresh.setRefreshing(true); // 开始加载数据
        pageNum = 1;
        getDataByStatus(pageNum, 10);
    }

    /**
     * 跳转到信息界面
     * 
     * @param position
     *            订单位置
     * @param name
     *            代表指定信息
     */
    public void toNextActivity(int position, String name) {
        // position is an index into shop_list, and the order's shop type and order id are read
        // from that row.
        Intent intent = new Intent(IamBuyerActivity.this, OrderInfoAndPayActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("spType", shop_list.get(position).getSptype()); // 店铺类型
        intent.putExtra("conId", shop_list.get(position).getConid()); // 订单编号
        startActivity(intent);
    }

    /**
     * The header takes list position 0, so list position 1 is shop_list index 0.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        // 减去header占用的位置
        toNextActivity(position - 1, "信息");
    }

    /**
     * 适配器
     * 
     */
    private class MyBaseAdapter extends BaseAdapter {

        private Context context = null; // 上下文
        /**
         * Swapped by setDataChange, so it always holds the list most recently passed in.
         */
        private List<IamBuyerBean> mList = null; // 订单bean

        public MyBaseAdapter(Context context, List<IamBuyerBean> mList) {
            this.context = context;
            this.mList = mList;
        }

        public void setDataChange(List<IamBuyerBean> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list shows as zero rows and does not throw.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public IamBuyerBean getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder is kept in the row's tag, so the findViewById calls run only when a row
            // view is first inflated.
            ViewHodler hodler = null;
            if (convertView == null) {
                hodler = new ViewHodler();
                convertView = LayoutInflater.from(context).inflate(R.layout.i_am_buyer_listitem_activity, parent,
                        false);
                // 编号
                hodler.buys_listitem_id = (TextView) convertView.findViewById(R.id.buys_listitem_id);
                // 价格
                hodler.buys_listitem_price = (TextView) convertView.findViewById(R.id.buys_listitem_price);
                // 店铺名称
                hodler.buys_listitem_shopNamp = (TextView) convertView.findViewById(R.id.buys_listitem_shopNamp);
                // 状态
                hodler.buys_listitem_status = (TextView) convertView.findViewById(R.id.buys_listitem_status);
                // 店铺类型
                hodler.buys_listitem_shopType = (TextView) convertView.findViewById(R.id.buys_listitem_shopType);
                // 价格背景
                hodler.buys_listitem_pricel = (LinearLayout) convertView.findViewById(R.id.buys_listitem_pricel);
                // 地区
                hodler.buys_listitem_area = (TextView) convertView.findViewById(R.id.buys_listitem_area);
                // 店铺详细信息
                hodler.buys_listitem_shopDetail = (TextView) convertView.findViewById(R.id.buys_listitem_shopDetail);

                // 底部按钮背景layout
                hodler.buy_listitem_linear = (LinearLayout) convertView.findViewById(R.id.buy_listitem_linear);
                // 取消背景layout
                hodler.buys_listitem_cancelL = (LinearLayout) convertView.findViewById(R.id.buys_listitem_cancelL);
                // 删除背景layout
                hodler.buys_listitem_deleteL = (LinearLayout) convertView.findViewById(R.id.buys_listitem_deleteL);
                // 取消按钮
                hodler.buys_listitem_cancel = (TextView) convertView.findViewById(R.id.buys_listitem_cancel);
                // 付款按钮
                hodler.buys_listitem_pay = (TextView) convertView.findViewById(R.id.buys_listitem_pay);
                // 删除按钮
                hodler.buys_listitem_delete = (TextView) convertView.findViewById(R.id.buys_listitem_delete);
                // 收货背景layout
                hodler.buys_listitem_sureL = (LinearLayout) convertView.findViewById(R.id.buys_listitem_sureL);
                // 确认收货按钮
                hodler.buys_listitem_sure = (TextView) convertView.findViewById(R.id.buys_listitem_sure);

                // 上传图片按钮
                hodler.buy_listitem_upload = (TextView) convertView.findViewById(R.id.buy_listitem_upload);
                // 签约协议
                hodler.buy_listitem_contract = (TextView) convertView.findViewById(R.id.buy_listitem_contract);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHodler) convertView.getTag();
            }
            // 根据类型设置不同背景
            if (getItem(position).getSptype().equals("天猫")) {
                hodler.buys_listitem_pricel.setBackgroundResource(R.mipmap.tmall_price_bg);
            } else if (getItem(position).getSptype().equals("淘宝店铺")) {
                hodler.buys_listitem_pricel.setBackgroundResource(R.mipmap.taobao_price_bg);
            } else {
                hodler.buys_listitem_pricel.setBackgroundResource(R.mipmap.other_price_bg);
            }

            hodler.buys_listitem_id.setText("订单编号:" + getItem(position).getConid()); // 订单编号

            hodler.buys_listitem_shopNamp.setText(getItem(position).getSpTitle()); // 店铺名称

            hodler.buys_listitem_shopType.setText(getItem(position).getSptype()); // 店铺类型

            // 无地区时隐藏，有地区时显示（行会被复用）
            if (getItem(position).getSarea() == null) {
                hodler.buys_listitem_area.setVisibility(View.GONE); // 隐藏地区
            } else {
                hodler.buys_listitem_area.setVisibility(View.VISIBLE);
            }
            hodler.buys_listitem_area.setText(getItem(position).getSarea()); // 地区

            hodler.buys_listitem_price.setText(getItem(position).getPrice()); // 价格

            // 状态
            String statusStr = getItem(position).getStatus();
            hodler.buys_listitem_status.setText(statusStr);
            // The bottom bar with contract and upload buttons is only shown for orders whose
            // status is "买家已收货".
            if (statusStr.equals("买家已收货")) {
                hodler.buy_listitem_linear.setVisibility(View.VISIBLE);
            } else {
                hodler.buy_listitem_linear.setVisibility(View.GONE);
            }

            // 根据Aniu显示付款或确认收货；确认收货只在Aniu为确认收货时显示（行会被复用）
            hodler.buys_listitem_sureL.setVisibility(View.GONE);
            if (TextUtils.isEmpty(getItem(position).getAniu())) {
                hodler.buys_listitem_cancelL.setVisibility(View.GONE);
                hodler.buys_listitem_deleteL.setVisibility(View.GONE);
            } else if (getItem(position).getAniu().equals("付款")) {
                hodler.buys_listitem_cancelL.setVisibility(View.VISIBLE);
                
            } else if (getItem(position).getAniu().equals("确认收货")) {
                hodler.buys_listitem_sureL.setVisibility(View.VISIBLE);
            } else {
                // 都隐藏
                hodler.buys_listitem_cancelL.setVisibility(View.GONE);
                hodler.buys_listitem_sureL.setVisibility(View.GONE);
            }

            // 根据Qx显示取消还是删除；店铺详情只在可删除时隐藏（行会被复用）
            hodler.buys_listitem_shopDetail.setVisibility(View.VISIBLE);
            // This block runs after the Aniu block, so it has the last word on the cancel and
            // delete areas. For example, Aniu "付款" with Qx "取消" shows cancel only, and Aniu "确认收货"
            // with an empty Qx shows confirm-receipt only.
            if (TextUtils.isEmpty(getItem(position).getQx())) {
                hodler.buys_listitem_cancelL.setVisibility(View.GONE);
                hodler.buys_listitem_deleteL.setVisibility(View.GONE);
            } else if (getItem(position).getQx().equals("取消")) {
                hodler.buys_listitem_deleteL.setVisibility(View.GONE);
                hodler.buys_listitem_cancelL.setVisibility(View.VISIBLE);
            } else if (getItem(position).getQx().equals("删除")) {
                hodler.buys_listitem_deleteL.setVisibility(View.VISIBLE);
                hodler.buys_listitem_shopDetail.setVisibility(View.GONE);
            } else {
                // 都隐藏
                hodler.buys_listitem_cancelL.setVisibility(View.GONE);
                hodler.buys_listitem_deleteL.setVisibility(View.GONE);
                hodler.buys_listitem_shopDetail.setVisibility(View.VISIBLE);
            }

            // 付款
            hodler.buys_listitem_pay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    toNextActivity(position, "付款");
                }
            });

            // 店铺详细信息
            hodler.buys_listitem_shopDetail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    toNextActivity(position, "信息");
                }
            });

            // 取消点击
            hodler.buys_listitem_cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    System.out.println(getItem(position).getAniu() + "  1  " + getItem(position).getQx());
                    // Recorded before the dialog opens, since the cancel reply reads this field to
                    // find its row.
                    cancel_position = position;
                    showDialog(IamBuyerActivity.this, "确定取消此订单？", position);

                }
            });

            // 删除按钮
            hodler.buys_listitem_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    System.out.println(getItem(position).getAniu() + "   2 " + getItem(position).getQx());
                    showDialog(IamBuyerActivity.this, "确定删除此订单？", position);
                }
            });

            // 确认收货
            hodler.buys_listitem_sure.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Confirm-receipt is sent straight away with no dialog, and its reply only
                    // shows a toast.
                    ThreadUtil.execute(new SureReceivingRunnable(mkey, getItem(position).getConid(), handler));
                }
            });

            // 签约协议
            hodler.buy_listitem_contract.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(IamBuyerActivity.this,SignContractFlowActivity.class));
                }
            });

            // 上传订单截图
            hodler.buy_listitem_upload.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    
                }
            });

            return convertView;
        }

        /**
         * 弹出对话框
         * 
         * @param context
         *            上下文
         * @param text
         *            显示
         * @param position
         *            订单位置
         */
        private void showDialog(Context context, final String text, final int position) {
            // One dialog is shared by cancel and delete; its buttons are set again here so they
            // capture the text and position of the latest tap.
            if (mDialog == null) {
                mDialog = new CustomDialog(IamBuyerActivity.this);
            }
            // 取消
            if (text.contains("取消")) {
                mDialog.setTitle(R.string.cancel_order);
                mDialog.setContent(R.string.confirm_cancel_order);
            }
            // 删除
            else if (text.contains("删除")) {
                mDialog.setTitle(R.string.delete_order);
                mDialog.setContent(R.string.confirm_delete_order);
            }
            mDialog.setCancelButton(R.string.text_cancel, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.setOKButton(R.string.btn_ok, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (text.contains("取消")) {
                        // The cancel reply finds its row through cancel_position, set when the
                        // cancel button was tapped.
                        ThreadUtil.execute(new CancelOrderRunnable(mkey, getItem(position).getConid(), handler));
                    } else if (text.contains("删除")) {
                        // Remembered so the DELETE_CANCEL_ORDER_WHAT reply can remove this row; cancel uses
                        // cancel_position, set earlier in the button handler.
                        item_position = position;
                        ThreadUtil.execute(new DeleteCancelOrderRunnable(mkey, getItem(position).getConid(), handler));
                    }
                    // The dialog closes right after the request is queued, without waiting for the
                    // reply.
                    mDialog.dismiss();
                }
            });
            mDialog.show();
        }
    }

    /**
     * ViewHolder持有类
     * 
     */
    private class ViewHodler {
        /**
         * These views are looked up once in getView when a row view is inflated, and are reused
         * each time that row view is recycled.
         */
        private TextView buys_listitem_id = null; // 编号
        private TextView buys_listitem_price = null; // 价格
        private TextView buys_listitem_shopNamp = null; // 店铺名称
        private TextView buys_listitem_status = null; // 状态
        private TextView buys_listitem_shopType = null; // 店铺类型
        private TextView buys_listitem_area = null; // 地区
        private TextView buys_listitem_shopDetail = null; // 店铺详细信息
        private LinearLayout buys_listitem_pricel = null; // 价格背景
        private LinearLayout buy_listitem_linear = null; // 底部按钮背景layout
        private LinearLayout buys_listitem_cancelL = null; // 取消背景layout
        private LinearLayout buys_listitem_deleteL = null; // 删除背景layout
        private LinearLayout buys_listitem_sureL = null; // 收货背景layout
        private TextView buys_listitem_pay = null; // 付款按钮
        private TextView buys_listitem_cancel = null; // 取消按钮
        private TextView buys_listitem_delete = null; // 删除按钮
        private TextView buys_listitem_sure = null; // 确认收货按钮
        private TextView buy_listitem_upload = null; // 上传图片按钮
        private TextView buy_listitem_contract = null; // 签约协议
    }
}
