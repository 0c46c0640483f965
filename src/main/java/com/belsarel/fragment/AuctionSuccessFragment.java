/*
 * Shows the auction-success page by inflating its layout. It sets no data or listeners and keeps
 * no state beyond the inflated root view.
 */
package com.belsarel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsarel.app.R;

/**
 * 拍卖成功Fragment页面
 */
public class AuctionSuccessFragment extends BaseFragment {

	private View auctionSuccessView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the container to the fragment manager.
		auctionSuccessView = inflater.inflate(
				R.layout.fragment_auction_success, container, false);

		return auctionSuccessView;
	}
}
