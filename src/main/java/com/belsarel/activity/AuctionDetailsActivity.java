/*
 * Shows an auction item's details screen and runs a bid dialog whose price moves up or down in
 * fixed steps. initView binds the views and reads the current price and the step from the texts
 * already in the layout. wantBidDialog seeds finalPrice from those two values. The dialog's reduce
 * and add buttons route back into onClick, which changes finalPrice and redraws it in showPrice.
 * The other rows open BidRecordActivity or WebViewActivity through one shared Intent, and the bond
 * button picks one of two dialogs.
 */
package com.belsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.view.MyDialogView;

/**
 * 拍卖详情
 */
public class AuctionDetailsActivity extends BaseActivity implements View.OnClickListener {


    // 首部控件
    private ImageView back_image = null;
    private TextView text_title = null;
    private ImageView right_img = null;
    // 头部控件
    private TextView id_offer;// 我要出价
    private TextView id_bond;// 交纳保证金
    private TextView id_now_price;// 当前价钱
    private TextView id_tv_bond;// 拍卖保证金
    // 主体控件
    private RelativeLayout shop_describe;// 商品描述
    private RelativeLayout bid_record;// 出价记录
    private RelativeLayout bidding_rules;// 拍卖规则
    private RelativeLayout bidding_agreement;// 拍卖协议
    private RelativeLayout margin_notes;// 保证金说明
    private TextView id_starting_price;// 起拍价
    private TextView id_add_price_range;// 加价幅度
    private TextView id_delayedcycle;// 延时周期
    private TextView id_seller_bond;// 卖家保证金
    private TextView id_xiaobao;
    private TextView id_technical_fee;// 技术服务费
    // 出价对话框
    private EditText showPrice; // 出价
    // 其他
    private Intent it = new Intent();
    /**
     * Read once in initView, this is the lower bound that the reduce button checks against.
     */
    private int nowPrice;// 当前价
    private int addPriceRange;// 加价幅度
    /**
     * This is the bid shown in the dialog. Each time the dialog opens it is set to nowPrice plus
     * addPriceRange, and each add or reduce click then moves it by one addPriceRange step.
     */
    private int finalPrice;// 最终出价

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_details);
        SystemBarTintUtil.SystemBarTint(AuctionDetailsActivity.this, R.color.app_color);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        back_image = $(R.id.back_image);
        back_image.setOnClickListener(this);
        text_title = $(R.id.title_text);
        text_title.setText("拍卖详情");
        right_img = $(R.id.right_img);
        id_offer = $(R.id.id_offer);
        id_bond = $(R.id.id_bond);
        id_offer.setOnClickListener(this);
        id_bond.setOnClickListener(this);
        // 当前价
        id_now_price = $(R.id.id_now_price);
        // 拍卖保证金
        id_tv_bond = $(R.id.id_tv_bond);
        // 主体控件
        shop_describe = $(R.id.layout_shop_describe);
        bid_record = $(R.id.layout_bid_record);
        bidding_rules = $(R.id.layout_bidding_rules);
        bidding_agreement = $(R.id.layout_bidding_agreement);
        margin_notes = $(R.id.layout_margin_notes);
        shop_describe.setOnClickListener(this);
        bid_record.setOnClickListener(this);
        bidding_rules.setOnClickListener(this);
        bidding_agreement.setOnClickListener(this);
        margin_notes.setOnClickListener(this);
        // 起拍价
        id_starting_price = $(R.id.id_starting_price);
        // 加价幅度
        id_add_price_range = $(R.id.id_add_price_range);
        // 延时周期
        id_delayedcycle = $(R.id.id_delayedcycle);
        // 卖家保证金
        id_seller_bond = $(R.id.id_seller_bond);
        id_xiaobao = $(R.id.id_xiaobao);
        // 技术服务费
        id_technical_fee = $(R.id.id_technical_fee);
        // 当前价钱
        nowPrice = Integer.parseInt(id_now_price.getText().toString());
        // The currency sign is stripped before parsing, so a text such as ¥50 yields 50; any other
        // non-digit character would still make parseInt throw.
        String str = id_add_price_range.getText().toString().replace("¥", "");
        // 加价幅度
        addPriceRange = Integer.parseInt(str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_offer:// 我要出价
                wantBidDialog();
                break;
            case R.id.id_bond:// 交纳保证金
                // 保证金金额为固定值
                int bond = 100000;
                if (bond >= 10000) {
                    canParticipate();
                } else {
                    payBondDialog();
                }
                break;
            case R.id.layout_bid_record:// 出价记录
                it.setClass(AuctionDetailsActivity.this, BidRecordActivity.class);
                startActivity(it);
                break;
            case R.id.layout_bidding_rules:// 拍卖规则
                loadLocalHtml("bidding_rules");
                break;
            case R.id.layout_bidding_agreement:// 拍卖协议
                loadLocalHtml("bidding_agreement");
                break;
            case R.id.layout_margin_notes:// 保证金说明
                loadLocalHtml("margin_notes");
                break;
            // This case is reached only from the bid dialog's minus button, which wantBidDialog
            // wires after setting showPrice. The check runs before subtracting, so the bid can
            // drop to nowPrice but not below. With nowPrice 100 and a step of 10, the dialog opens
            // at 110, one reduce gives 100, and the next reduce shows the toast.
            case R.id.reduce:// 减
                if (finalPrice <= nowPrice) {
                    toast("不能低于当前价");
                } else {
                    finalPrice = finalPrice - addPriceRange;
                    showPrice.setText("" + finalPrice);
                }
                break;
            case R.id.add:// 加
                // There is no upper bound here: each click adds one step, so 110 becomes 120, then
                // 130, and so on.
                finalPrice = finalPrice + addPriceRange;
                showPrice.setText("" + finalPrice);
                break;
            case R.id.back_image:
                AppManager.getInstance().finishActivity();
                break;

            default:
                break;
        }
    }


    /**
     * 交纳保证金的dialog
     */
    private void payBondDialog() {
        final MyDialogView payBondDialog = new MyDialogView(AuctionDetailsActivity.this, R.style.MyDialog, R.layout.auction_bond_dialog);
        payBondDialog.show();
        payBondDialog.setCanceledOnTouchOutside(true);
        View view = payBondDialog.getCustomView();
        TextView money = (TextView) view.findViewById(R.id.money_is_not_enough);
        String str = getResources().getString(R.string.money_is_not_enough);
        // The resource string is a format pattern whose placeholder is filled with the bond amount
        // currently shown in id_tv_bond.
        str = String.format(str, id_tv_bond.getText());
        money.setText(str);
        ImageView close = (ImageView) view.findViewById(R.id.img_close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payBondDialog.dismiss();
            }
        });


    }

    /**
     * 是否能参加拍卖的dialog
     */
    private void canParticipate() {
        final MyDialogView canParticipateDialog = new MyDialogView(AuctionDetailsActivity.this, R.style.MyDialog, R.layout.auction_bond2_dialog);
        canParticipateDialog.show();
        canParticipateDialog.setCanceledOnTouchOutside(true);
        View view = canParticipateDialog.getCustomView();
        ImageView close = (ImageView) view.findViewById(R.id.img_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canParticipateDialog.dismiss();
            }
        });
    }

    /**
     * 我要出价的dialog
     */
    private void wantBidDialog() {
        final MyDialogView bidDialog = new MyDialogView(AuctionDetailsActivity.this, R.style.MyDialog, R.layout.auction_bid_dialog);
        bidDialog.show();
        bidDialog.setCanceledOnTouchOutside(true);
        View view = bidDialog.getCustomView();
        ImageView close = (ImageView) view.findViewById(R.id.img_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog.dismiss();
            }
        });
        // showPrice is a field, not a local, because onClick's add and reduce cases write to it.
        // It points at this dialog's input until the next dialog replaces it.
        showPrice = (EditText) view.findViewById(R.id.price);
        // Every opening restarts one step above the current price, discarding any earlier
        // adjustment.
        finalPrice = nowPrice + addPriceRange;
        showPrice.setText("" + finalPrice);
        // The cursor is placed after the last digit so that typing continues the number.
        showPrice.setSelection(("" + finalPrice).length());
        TextView reduce = (TextView) view.findViewById(R.id.reduce);
        // The activity itself handles these two buttons, so their clicks land in onClick's reduce
        // and add cases.
        reduce.setOnClickListener(this);
        TextView add = (TextView) view.findViewById(R.id.add);
        add.setOnClickListener(this);
        TextView submit = (TextView) view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting reports finalPrice, the value built by the add and reduce buttons;
                // digits typed into showPrice by hand are not read back.
                toast("" + finalPrice);
                bidDialog.dismiss();
            }
        });


    }

    /**
     * 跳转到webViewActivity加载本地html
     */
    private void loadLocalHtml(String localhtml) {
        it.setClass(AuctionDetailsActivity.this, WebViewActivity.class);

        // WebViewActivity receives the page name under the key localURL, for example bidding_rules
        // from the rules row.
        it.putExtra("localURL", localhtml);
        startActivity(it);
    }
}
