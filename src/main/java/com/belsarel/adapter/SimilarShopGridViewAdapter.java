/*
 * Feeds a grid with one cell per ShopBean, showing each item's price and title. Cells are inflated
 * from recommend_gridview_item once and then recycled, with their child views cached in a
 * ViewHolder kept in the view's tag. The shop type given at construction picks the same icon and
 * price background for every cell. setDataChange swaps the whole list and asks the grid to redraw.
 */
package com.belsarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsarel.app.R;
import com.belsarel.bean.ShopBean;

import java.util.List;

public class SimilarShopGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read on every getView call, which calls equals on it, so a null value would throw there.
     */
    private String spType;
    private List<ShopBean> shopDetails;
    
    public SimilarShopGridViewAdapter(Context context, String spType,
            List<ShopBean> shopDetails) {
        super();
        this.context = context;
        this.spType = spType;
        this.shopDetails = shopDetails;
    }

    /**
     * Stores the given list reference itself; passing null is allowed and makes getCount report
     * zero.
     */
    public void setDataChange(List<ShopBean> shopDetails) {
        this.shopDetails = shopDetails;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shopDetails == null ? 0 : shopDetails.size();
    }

    @Override
    public ShopBean getItem(int position) {
        // No bounds check: the grid only asks for positions below getCount, and a null list gives
        // a count of zero.
        return shopDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow its item when setDataChange reorders
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Only a fresh cell pays for inflation and findViewById; a recycled one gets its holder
        // back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.recommend_gridview_item, null);
            holder.shop_price = (TextView) convertView
                    .findViewById(R.id.shop_price);
            holder.shop_title = (TextView) convertView
                    .findViewById(R.id.shop_title);
            holder.tuijian_icon = (ImageView) convertView
                    .findViewById(R.id.tuijian_icon);
            holder.linear_shop_price = (LinearLayout) convertView
                    .findViewById(R.id.linear_shop_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.shop_price.setText(getItem(position).getSpPrice());
        holder.shop_title.setText(getItem(position).getSpTitle());

        // Tmall needs an exact match while Taobao only needs the substring, so "天猫店" falls to the
        // last branch and "淘宝店" takes the second.
        if (spType.equals("天猫")) {
            holder.tuijian_icon.setBackgroundResource(R.drawable.tuijian_icon_tmall);
            holder.linear_shop_price.setBackgroundResource(R.mipmap.tmall_price_bg);
        } else if (spType.contains("淘宝")) {
            holder.tuijian_icon.setBackgroundResource(R.drawable.tuijian_icon_taobao);
            holder.linear_shop_price.setBackgroundResource(R.mipmap.taobao_price_bg);
        } else {
            holder.tuijian_icon.setBackgroundResource(R.drawable.tuijian_icon_qita);
            holder.linear_shop_price.setBackgroundResource(R.mipmap.other_price_bg);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView shop_price = null;
        private TextView shop_title = null;
        private ImageView tuijian_icon = null;
        private LinearLayout linear_shop_price = null;
    }
}
