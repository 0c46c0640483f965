/*
 * Renders a user's collected shops from a list of MyCollectBean, each row showing title, price,
 * shop type and area. The shop type picks the price background and an empty area hides its label.
 * Rows are recycled through a ViewHolder stored as the view's tag, and setDataChange swaps in a
 * new list.
 */
package com.belsarel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsarel.app.R;
import com.belsarel.bean.MyCollectBean;

import java.util.List;

public class MyCollectShopAdapter extends BaseAdapter {
	private Context context;
	private List<MyCollectBean> list = null;
	
	public MyCollectShopAdapter(Context context,List<MyCollectBean> list) {
		this.context=context;
		this.list=list;
	}
	
	/**
	 * Swaps the backing list and notifies the view; a null list is accepted and gives zero rows
	 * through getCount.
	 */
	public void setDataChange(List<MyCollectBean> rList){
		this.list=rList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public MyCollectBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup viewGroup) {
		ViewHolder holder ;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.collect_list_item, null);   
            holder.collect_item_price = ( TextView) convertView.findViewById(R.id.collect_item_price);
            holder.collect_item_name = ( TextView) convertView.findViewById(R.id.collect_item_name);
            // collect_pBackground is the container whose background marks the shop type.
            holder.collect_pBackground=(LinearLayout)convertView.findViewById(R.id.collect_pBackground);
            holder.collect_listitem_sptype = ( TextView) convertView.findViewById(R.id.collect_listitem_sptype);
            holder.collect_listitem_area = ( TextView) convertView.findViewById(R.id.collect_listitem_area);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.collect_item_name.setText(getItem(position).getSpTitle());
        holder.collect_item_price.setText(getItem(position).getSpPrice());
        // The type string is matched exactly: "淘宝店铺" gives taobao_price_bg, "天猫" gives
        // tmall_price_bg, and any other value falls through to other_price_bg. Setting it on every
        // call keeps a recycled row from showing the previous item's background.
        String spType = getItem(position).getSpType();
        if (spType.equals("淘宝店铺")) {
        	holder.collect_pBackground.setBackgroundResource(R.mipmap.taobao_price_bg);
		}else if (spType.equals("天猫")) {
			holder.collect_pBackground.setBackgroundResource(R.mipmap.tmall_price_bg);
		}else {
			holder.collect_pBackground.setBackgroundResource(R.mipmap.other_price_bg);
		}
        holder.collect_listitem_sptype.setText(spType);
        String area = getItem(position).getSarea();
        // An empty or null area hides the label. The else branch sets VISIBLE again because a
        // recycled row may still be GONE from an earlier item.
        if(TextUtils.isEmpty(area)){
        	holder.collect_listitem_area.setVisibility(View.GONE);
        }else{
        	holder.collect_listitem_area.setText(area);
        	holder.collect_listitem_area.setVisibility(View.VISIBLE);
        }
        
        return convertView;
	}
	private class ViewHolder {
		private TextView collect_item_price, collect_item_name,collect_listitem_sptype,collect_listitem_area;
		private LinearLayout collect_pBackground;
	}
}
