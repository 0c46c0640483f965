/*
 * Base fragment that gives subclasses a typed view lookup and short toasts built from the
 * fragment's current context.
 */
package com.belsarel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class BaseFragment extends Fragment {

	private View baseView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return baseView = super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * The unchecked cast lets callers assign the result to any View subtype without their own
	 * cast. A wrong type then throws ClassCastException where the caller assigns it.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T $(View v, int id) {
		return (T) v.findViewById(id);
	}

	public void toast(int resId) {
		Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
	}

	public void toast(String str) {
		Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
	}
}
