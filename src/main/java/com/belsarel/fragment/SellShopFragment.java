package com.belsarel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsarel.app.R;

/**
 * 最火【卖店页面】
 */
public class SellShopFragment extends Fragment{
  private View sell_view = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    sell_view = inflater.inflate(R.layout.sell_shop_fragment, null);
    initView();
    return sell_view;
  }

  private void initView() {

  }
}
