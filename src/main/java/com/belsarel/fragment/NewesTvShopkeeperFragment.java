/*
 * Shows the shopkeeper-introduction page as a static layout.
 */
package com.belsarel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsarel.app.R;

/**
 * 最火电视场【店主介绍】
 */
public class NewesTvShopkeeperFragment extends Fragment {
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.home_tv_shopkeeper_fragment, container, false);
  }
}
