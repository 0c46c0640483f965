/*
 * Feeds a list view from a list of AuctionShopBean, showing each shop's title and remaining-time
 * text in a recycled row. The list can be swapped through setDataChange, and the page flag given
 * at construction decides whether the row count is capped.
 */
package com.belsarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsarel.app.R;
import com.belsarel.bean.AuctionShopBean;

import java.util.List;

public class HomeListViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private int whichPage;
    private List<AuctionShopBean> mData;

    public HomeListViewAdapter(Context context, List<AuctionShopBean> list, int whichPage) {
        this.context = context;
        this.mData = list;
        this.whichPage = whichPage;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and tells attached views to redraw, so later getCount and
     * getView calls read the new list.
     */
    public void setDataChange(List<AuctionShopBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        // Page 1 caps the list at six rows: ten shops give 6 and four give 4. Other pages show
        // every item, or none when the list is null.
        if (whichPage == 1) {
            count = mData.size() > 6 ? 6 : mData.size();
        } else {
            count = mData == null ? 0 : mData.size();
        }
        return count;
    }

    @Override
    public AuctionShopBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with parent and false applies the parent's layout params without attaching
            // the row, since the list attaches it itself.
            convertView = mInflater.inflate(R.layout.main_listview_item, parent, false);
            holder.shop_title = (TextView) convertView.findViewById(R.id.shop_title);
            holder.countdown_time = (TextView) convertView.findViewById(R.id.id_countdown_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.shop_title.setText(getItem(position).getTitle());
        holder.countdown_time.setText(getItem(position).getRamintime());

        return convertView;
    }

    class ViewHolder {
        TextView shop_title;
        TextView countdown_time;
    }
}
