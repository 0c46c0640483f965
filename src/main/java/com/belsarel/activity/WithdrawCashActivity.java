/*
 * Lets the user pick one bank card from a list and enter an amount, then asks for a payment
 * password in a dialog. initView fills the list with ten sample card rows and a parallel
 * isSelected map from row index to checked state. Each row's icon toggles that map as a single
 * choice and copies the chosen row into beSelectedData. The submit button checks beSelectedData
 * and the amount field, in that order, before opening the password dialog, whose confirm button
 * only checks the length and then closes it. finish hides the soft keyboard before the activity
 * closes.
 */
package com.belsarel.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.TextUtil;
import com.belsarel.view.MyDialogView;
import com.belsarel.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawCashActivity extends BaseActivity implements
        View.OnClickListener, MyListView.ILoadListener {

    private TextView title_text;
    private ImageView back_image;
    private Button case_submit;
    private TextView wdCase_empty;
    private MyListView wdCase_list;
    /**
     * Rows are maps with the keys "code", "card" and "name". getView calls toString on each value,
     * so every row needs all three set to non-null values.
     */
    private List<Map<String, Object>> list;
    private MyBaseAdapter adapter;
    /**
     * Keyed by row position. getView and the row click handler unbox the value for a position, so
     * every index in list needs an entry or they throw.
     */
    private HashMap<Integer, Boolean> isSelected;
    /**
     * Holds at most one entry, the toString of the chosen row's map, and is empty when no row is
     * chosen.
     */
    private List<String> beSelectedData = new ArrayList<String>();
    private Drawable check = null;
    private Drawable uncheck = null;
    private EditText case_et = null;
    private TextView case_changeTextC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_case);
        SystemBarTintUtil.SystemBarTint(WithdrawCashActivity.this,
                R.color.app_color);
        initView();
    }

    public void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("我要提现");
        back_image = (ImageView) findViewById(R.id.back_image);
        back_image.setOnClickListener(this);
        check = getResources().getDrawable(R.mipmap.check_icon);
        uncheck = getResources().getDrawable(R.mipmap.uncheck_icon);
        wdCase_empty = (TextView) findViewById(R.id.wdCase_empty);
        case_submit = (Button) findViewById(R.id.case_submit);
        case_submit.setOnClickListener(this);
        case_changeTextC = (TextView) findViewById(R.id.case_changeTextC);
        TextUtil.setTextColor(case_changeTextC, Color.RED, 8, 12);
        case_et = (EditText) findViewById(R.id.case_et);

        wdCase_list = (MyListView) findViewById(R.id.wdCase_list);
        list = new ArrayList<Map<String, Object>>();

        // Sample rows: the card text runs from ****4520 for i = 0 to ****4529 for i = 9.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("code", "上海银行");
            map.put("card", "****452" + i);
            map.put("name", "张三");
            list.add(map);
        }

        adapter = new MyBaseAdapter(this, list);
        wdCase_list.setInterface(this);
        wdCase_list.setAdapter(adapter);
        wdCase_list.setEmptyView(wdCase_empty);

        // Filled after setAdapter but still before any row is drawn, because rows are laid out
        // only after onCreate returns.
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }

        if (beSelectedData.size() > 0) {
            beSelectedData.clear();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                AppManager.getInstance().finishActivity(
                        WithdrawCashActivity.this);
                break;
            case R.id.case_submit:
                String money = case_et.getText().toString().trim();
                // The card check comes first, then the amount check. The amount is only tested for
                // being empty; it is not parsed as a number.
                if (beSelectedData.size() == 0) {
                    toast("还未选择银行卡！");
                } else if (TextUtils.isEmpty(money)) {
                    toast("要提现多少钱？");
                } else {
                    // Shows at most one toast, because the row handler keeps beSelectedData to a
                    // single entry.
                    for (int i = 0; i < beSelectedData.size(); i++) {
                        toast(beSelectedData.get(i));
                    }

                    showDialog();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoad() {
    }

    private class MyBaseAdapter extends BaseAdapter {

        private List<Map<String, Object>> list;
        private Context context;
        private LayoutInflater inflater;

        public MyBaseAdapter(Context context, List<Map<String, Object>> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null backing list counts as empty, so the empty view shows instead of failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.activity_withdraw_listitem, null);

                holder.case_item_code = (TextView) convertView
                        .findViewById(R.id.case_item_code);
                holder.case_item_card = (TextView) convertView
                        .findViewById(R.id.case_item_card);
                holder.case_item_name = (TextView) convertView
                        .findViewById(R.id.case_item_name);

                holder.case_item_status = (ImageView) convertView
                        .findViewById(R.id.case_item_status);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.case_item_code.setText(list.get(position).get("code")
                    .toString());
            holder.case_item_card.setText(list.get(position).get("card")
                    .toString());
            holder.case_item_name.setText(list.get(position).get("name")
                    .toString());

            // The listener is replaced on every bind because a recycled icon may now stand for a
            // different position. The captured position must be the row being drawn right now.
            holder.case_item_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked;
                    // Example: with nothing chosen, tapping row 3 gives checked = true. Every
                    // entry is reset, 3 is set to true and its map's text goes into
                    // beSelectedData. Tapping row 3 again gives false, which leaves all rows
                    // unchecked and beSelectedData empty.
                    if (isSelected.get(position)) {
                        checked = false;
                    } else {
                        checked = true;
                    }

                    // 单选：先清除所有选中状态
                    for (Integer p : isSelected.keySet()) {
                        isSelected.put(p, false);
                    }

                    isSelected.put(position, checked);
                    // Redraws the visible rows so the previously checked icon switches back; each
                    // icon's state is read from isSelected below.
                    notifyDataSetChanged();
                    beSelectedData.clear();
                    if (checked) {
                        beSelectedData.add("" + list.get(position));
                    }
                }
            });

            if (isSelected.get(position)) {
                holder.case_item_status.setImageDrawable(check);
            } else {
                holder.case_item_status.setImageDrawable(uncheck);
            }
            return convertView;
        }

    }

    private class ViewHolder {
        private TextView case_item_code = null;
        private TextView case_item_card = null;
        private TextView case_item_name = null;
        private ImageView case_item_status = null;
    }

    /**
     * 密码提现的dialog
     */
    private void showDialog() {
        // The password grid and both buttons are looked up in the dialog's own custom view, not in
        // the activity's layout.
        final MyDialogView p_dialog = new MyDialogView(this, R.style.MyDialog,
                R.layout.payfororder_psd_pdialog);

        View view = p_dialog.getCustomView();
        Window window = p_dialog.getWindow();
        setDialog(window, p_dialog);

        final GridPasswordView inputPassword = (GridPasswordView) view
                .findViewById(R.id.pfo_psd_pGridPasswordView);

        Button confirm = (Button) view.findViewById(R.id.payfororder_dialog_bt);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String password = inputPassword.getPassWord();
                // Empty input and short input get different prompts. Only input of six or more
                // characters reaches the branch that closes the dialog.
                if (TextUtils.isEmpty(password)) {
                    toast("请输入支付密码！");
                } else if (password.length() < 6) {
                    toast("请输入完整密码！");
                } else {
                    // 密码不显示在屏幕上；提现没有对应的接口，只关闭对话框
                    p_dialog.dismiss();
                }
            }
        });

        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel, like a touch outside the dialog, runs any cancel listener before
                // dismissing. The confirm path's dismiss does not.
                p_dialog.cancel();
            }
        });
    }

    /**
     * Makes the window full width and as tall as its content, centres it, allows a touch outside
     * to cancel it, then shows it. Size and gravity are set before show so the dialog first
     * appears at its final size.
     */
    private void setDialog(Window window, Dialog dialog) {
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        // 点击Dialog外部时取消Dialog
        dialog.show();
    }

    @Override
    public void finish() {
        // 隐藏键盘
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the amount field's window token, so the keyboard opened for that field is closed
        // before the activity finishes.
        inputManager.hideSoftInputFromWindow(case_et.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        super.finish();
    }

}
