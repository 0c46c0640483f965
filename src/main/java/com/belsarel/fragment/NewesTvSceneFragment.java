/*
 * Shows a list of host-and-customer interview entries in a MyListView. When the view is created,
 * three sample entries are built in memory, then the list view is looked up and bound to an
 * adapter. The adapter inflates one row layout per entry and reuses rows through a ViewHolder
 * stored in each row's tag. The load and scroll-distance callbacks from MyListView have empty
 * bodies, so they do nothing.
 */
package com.belsarel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsarel.app.R;
import com.belsarel.bean.TvContentBean;
import com.belsarel.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最火电视场【详细信息】
 */
public class NewesTvSceneFragment extends Fragment implements MyListView.ILoadListener, MyListView.ScrollHeight{
  /**
   * Assigned in onViewCreated and null before it.
   */
  private MyListView newes_tv_scene_frag = null;
  /**
   * Filled by initDatas. The adapter keeps this same list reference, so it holds the rows that the
   * adapter shows.
   */
  private List<TvContentBean> cList = null;
  private MyBaseAdapter adapter = null;
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.newes_tv_scene_fragment,container,false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must run before the adapter is built so that the adapter receives a filled list. With a null
    // list, getCount would report zero rows.
    initDatas();
    newes_tv_scene_frag = (MyListView) view.findViewById(R.id.newes_tv_scene_frag);
    adapter = new MyBaseAdapter(getContext(), cList);
    newes_tv_scene_frag.setAdapter(adapter);
  }

  private void initDatas() {
    cList = new ArrayList<>();
    // Builds three entries, with the index appended to the question and answer text so the rows
    // differ. For example, the answers end in 0, 1 and 2.
    for (int i = 0; i < 3; i++) {
      TvContentBean bean = new TvContentBean();
      bean.setHost("小丸子");
      bean.setQuestion("你好，李女士，我是星铺售后采访主持人小丸子，想针对你今天在我们这里交易的店铺做一个回访，可以吗？" + i);
      bean.setCustomer("李女士");
      bean.setAnswer("哦~可以啊！" + i);
      cList.add(bean);
    }
  }

  /**
   * Empty, so reaching the end of the list loads nothing more.
   */
  @Override
  public void onLoad() {

  }

  /**
   * Empty, so the scroll distance reported by the list view is ignored.
   */
  @Override
  public void distance(int scrollheight) {

  }

  /**
   * 适配器
   */
  private class MyBaseAdapter extends BaseAdapter{

    private Context context = null;
    private List<TvContentBean> list = null;
    private LayoutInflater inflater = null;

    /**
     * The inflater comes from the fragment's own context, not from the context argument.
     */
    public MyBaseAdapter(Context context,List<TvContentBean> list){
      this.context = context;
      this.list = list;
      inflater = LayoutInflater.from(NewesTvSceneFragment.this.getContext());
    }
    @Override
    public int getCount() {
      // A null list gives zero rows instead of throwing.
      return list == null?0:list.size();
    }

    @Override
    public TvContentBean getItem(int position) {
      // Has no bounds check and relies on the list view asking only for positions below getCount.
      return list.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The position doubles as the id, so ids are not stable if the list is reordered.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      // A new row is inflated only when there is no recycled view. A recycled row brings its
      // holder in its tag, which avoids repeating the findViewById lookups.
      if (convertView == null){
        holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.newes_tv_scene_item,parent,false);
        holder.newes_tv_scene_tver = (TextView) convertView.findViewById(R.id.newes_tv_scene_tver);
        holder.newes_tv_scene_question = (TextView) convertView.findViewById(R.id.newes_tv_scene_question);
        holder.newes_tv_scene_customer = (TextView) convertView.findViewById(R.id.newes_tv_scene_customer);
        holder.newes_tv_scene_answer = (TextView) convertView.findViewById(R.id.newes_tv_scene_answer);
        convertView.setTag(holder);
      }else{
        holder = (ViewHolder) convertView.getTag();
      }
      // All four fields are overwritten on every bind, so a recycled row never keeps text from the
      // entry it showed before.
      holder.newes_tv_scene_tver.setText(getItem(position).getHost());
      holder.newes_tv_scene_question.setText(getItem(position).getQuestion());
      holder.newes_tv_scene_customer.setText(getItem(position).getCustomer());
      holder.newes_tv_scene_answer.setText(getItem(position).getAnswer());
      return convertView;
    }
  }

  /**
   * Holds the four text views of one row. The adapter reads the fields directly, which the
   * enclosing class is allowed to do with private members of its inner classes.
   */
  private class ViewHolder{
    private TextView newes_tv_scene_tver;
    private TextView newes_tv_scene_question;
    private TextView newes_tv_scene_customer;
    private TextView newes_tv_scene_answer;

    public TextView getNewes_tv_scene_tver() {
      return newes_tv_scene_tver;
    }

    public TextView getNewes_tv_scene_question() {
      return newes_tv_scene_question;
    }

    public TextView getNewes_tv_scene_customer() {
      return newes_tv_scene_customer;
    }

    public TextView getNewes_tv_scene_answer() {
      return newes_tv_scene_answer;
    }
  }
}
