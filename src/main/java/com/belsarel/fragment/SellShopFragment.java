/*
 * Form for offering a shop for sale, with two variants chosen by login state. onResume shows
 * either the full set of sale fields or a single name-or-URL field. On submit, the required fields
 * for the current variant are checked, the shop type is derived from the checked radio button, and
 * a signed or unsigned request runnable is handed to ThreadUtil. The result returns through the
 * handler as a message, and the server's text is toasted. Login state is read again at submit
 * time, so the request matches the state at the moment of the click.
 */
package com.belsarel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belsarel.app.AppConfig;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.runnable.SellShopNotLoginRunnable;
import com.belsarel.runnable.SellShopRunnable;
import com.belsarel.util.SPUtil;
import com.belsarel.util.ThreadUtil;

/**
 * 最火【卖店页面】
 */
public class SellShopFragment extends Fragment{
  private View sell_view = null;
  private RadioGroup sell_type_group;// 网店类型：天猫1 淘宝2 企业淘宝3 其他4
  private EditText sell_name_or_url;// 游客：网店名称或网址
  private View sell_login_fields;// 登录用户：完整的出售信息
  private EditText sell_title, sell_url, sell_admin, sell_price, sell_desc, sell_tel;
  private EditText sell_name, sell_mobile, sell_qq;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflated with no parent, so the root's layout attributes from XML are not applied.
    sell_view = inflater.inflate(R.layout.sell_shop_fragment, null);
    // Must follow inflation because every lookup searches the children of sell_view.
    initView();
    return sell_view;
  }

  private void initView() {
    sell_type_group = (RadioGroup) sell_view.findViewById(R.id.sell_type_group);
    sell_name_or_url = (EditText) sell_view.findViewById(R.id.sell_name_or_url);
    sell_login_fields = sell_view.findViewById(R.id.sell_login_fields);
    sell_title = (EditText) sell_view.findViewById(R.id.sell_title);
    sell_url = (EditText) sell_view.findViewById(R.id.sell_url);
    sell_admin = (EditText) sell_view.findViewById(R.id.sell_admin);
    sell_price = (EditText) sell_view.findViewById(R.id.sell_price);
    sell_desc = (EditText) sell_view.findViewById(R.id.sell_desc);
    sell_tel = (EditText) sell_view.findViewById(R.id.sell_tel);
    sell_name = (EditText) sell_view.findViewById(R.id.sell_name);
    sell_mobile = (EditText) sell_view.findViewById(R.id.sell_mobile);
    sell_qq = (EditText) sell_view.findViewById(R.id.sell_qq);
    sell_view.findViewById(R.id.sell_submit).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submit();
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // 登录后发布完整出售信息，游客只留网店名称或网址和联系方式
    boolean login = SPUtil.checkUserLogin();
    sell_login_fields.setVisibility(login ? View.VISIBLE : View.GONE);
    sell_name_or_url.setVisibility(login ? View.GONE : View.VISIBLE);
  }

  private void submit() {
    boolean login = SPUtil.checkUserLogin();
    // Logged-in users must fill title, URL, price, name and mobile. Guests must fill name-or-URL,
    // name and mobile. The remaining fields may be empty strings.
    EditText[] need = login ? new EditText[] { sell_title, sell_url, sell_price, sell_name, sell_mobile }
        : new EditText[] { sell_name_or_url, sell_name, sell_mobile };
    for (EditText e : need) {
      // The first empty field stops the submit, and its hint is shown as the toast, so the hints
      // act as the error messages.
      if (TextUtils.isEmpty(text(e))) {
        Toast.makeText(getContext(), e.getHint(), Toast.LENGTH_SHORT).show();
        return;
      }
    }
    // Type is the checked button's position among the group's children plus one, so the second
    // child gives "2". With nothing checked, the id is -1, the lookup gives null, indexOfChild
    // returns -1 and type becomes "0".
    String type = "" + (sell_type_group.indexOfChild(
        sell_view.findViewById(sell_type_group.getCheckedRadioButtonId())) + 1);
    if (login) {
      // Uses the mkey of the stored user together with every field of the full form.
      ThreadUtil.execute(new SellShopRunnable(handler, AppConfig.users.getMkey(), text(sell_title),
          text(sell_desc), text(sell_url), text(sell_admin), text(sell_price), text(sell_name),
          text(sell_mobile), text(sell_tel), text(sell_qq), type));
    } else {
      ThreadUtil.execute(new SellShopNotLoginRunnable(handler, text(sell_name), text(sell_mobile),
          text(sell_qq), type, text(sell_name_or_url)));
    }
  }

  private String text(EditText e) {
    // Trimming makes a field holding only spaces count as empty.
    return e.getText().toString().trim();
  }

  /**
   * The handler is bound to the looper of the thread that creates the fragment, which is where the
   * results are shown.
   */
  private Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      // Skips the toast once the fragment is no longer attached and has no context.
      if (getContext() == null)
        return;
      switch (msg.what) {
      // Both result codes are handled the same way, expecting msg.obj to be an LPResultBean whose
      // message is shown.
      case AppConfig.SELL_SHOP_NOT_LOGIN:// 游客卖店
      case AppConfig.SHOP_SELL_SHOP:// 登录用户卖店
        Toast.makeText(getContext(), ((LPResultBean) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
        break;
      }
    }
  };
}
