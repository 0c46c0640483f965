/*
 * Fills a grid with shop type names from a list of ShopTypeBean, in a collapsed or expanded state
 * that decides how many cells show.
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

public class MyShopTypeGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<ShopTypeBean> typeList;
	private boolean isPackup = false;
	public MyShopTypeGridViewAdapter(Context context,List<ShopTypeBean> list,boolean isPackup) {
		this.context=context;
		this.typeList=list;
		this.isPackup =isPackup;
	}
	/**
	 * Toggling the flag redraws the grid so the cell count changes at once; with ten types, true
	 * shows 10 cells and false shows 6.
	 */
	public void setIsPackup(boolean packup) {
		isPackup = packup;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if(isPackup){
			count = typeList==null?0:typeList.size();
		}else{
			// collapsed: show at most the first 6 types
			count = typeList==null?0:Math.min(6, typeList.size());
		}
		return count;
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
		// Each cell is built from shop_type_grid_item and labelled with its type's name.
		View v = LayoutInflater.from(context).inflate(R.layout.shop_type_grid_item, null);
		TextView text = (TextView) v.findViewById(R.id.text_shop_type);
		text.setText(getItem(position).getName());
		return v;
	}
}
