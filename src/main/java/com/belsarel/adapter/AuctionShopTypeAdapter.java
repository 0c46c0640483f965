/*
 * Feeds a list or grid one framed text cell for each ShopTypeBean, showing the bean's name.
 * getCount treats a null list as empty.
 */
package com.belsarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsarel.app.R;
import com.belsarel.bean.ShopTypeBean;

import java.util.List;

public class AuctionShopTypeAdapter extends BaseAdapter {
	private Context context;
	private List<ShopTypeBean> typeList;

	public AuctionShopTypeAdapter(Context context, List<ShopTypeBean> typeList) {
		super();
		this.context = context;
		this.typeList = typeList;
	}

	/**
	 * The flag is neither stored nor read. The call only tells attached views to redraw from
	 * typeList.
	 */
	public void setIsPackup(boolean isPackup) {
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return typeList == null ? 0 : typeList.size();
	}

	@Override
	public ShopTypeBean getItem(int position) {
		return typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is never reused, so no view holder
		// is kept.
		View view = LayoutInflater.from(context).inflate(
				R.layout.shop_type_grid_item_withframe, null);
		TextView text = (TextView) view.findViewById(R.id.text_shop_type);
		text.setText(getItem(position).getName());

		return view;
	}

}
