/*
 * Shows a two-pane filter picker. The left list holds eight fixed filter categories and the right
 * list holds the options for whichever category is marked. Every row is a HashMap whose "check"
 * flag drives how it is drawn, so the code marks a row by flipping that flag and then calling
 * notifyDataSetChanged. parentTagPosition and childTagPosition record which row is currently
 * marked in each list. Each category click rebuilds the whole option set with the first option
 * marked, so an earlier option choice is not kept.
 */
package com.belsarel.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreSelectActivity extends Activity implements View.OnClickListener{

	private ImageView back_image = null;
	private ListView more_select_parent = null;
	/**
	 * Right-hand list of options for the marked category; its adapter is replaced each time a
	 * category is chosen.
	 */
	private ListView move_select_child = null;
	private ParentAdapter parentAdapter;
	private ChildAdapter childAdapter;
	private TextView parentTagView = null;
	private TextView childTagView = null;
	/**
	 * Index of the marked row in parentList, -1 before setParentDatas runs; it is also the string
	 * key used to find the current option list in childSet.
	 */
	private int parentTagPosition = -1;
	/**
	 * Index of the marked row in the option list now shown; setChildDatas resets it to 0 because
	 * every rebuilt list starts with its first row checked.
	 */
	private int childTagPosition = -1;
	
	/**
	 * One map per category with keys "parent" (label) and "check" (Boolean); the list index
	 * doubles as the key into childSet.
	 */
	private ArrayList<HashMap<String, Object>> parentList;
	/**
	 * Option lists keyed "0" to "7", matching parentList indices; each row carries "child" (label)
	 * and "check" (Boolean).
	 */
	private HashMap<String, List<HashMap<String, Object>>> childSet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_select);
		this.initViews();
	}

	/**
	 * The parent list must be built first, because setParentDatas sets parentTagPosition to 0, and
	 * the child click listener uses that value to find the list it edits.
	 */
	private void initViews(){
		back_image = (ImageView) this.findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		
		more_select_parent = (ListView) this.findViewById(R.id.more_select_parent);
		// Single choice mode is set, but what the user sees as marked comes from the "check" flags
		// read in the adapters, not from the ListView's own checked state.
		more_select_parent.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		move_select_child = (ListView) this.findViewById(R.id.move_select_child);
		move_select_child.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The option listener can be attached before any adapter exists; it reads childSet only
		// when a click happens, and by then setChildDatas(0) has filled it.
		move_select_child.setOnItemClickListener(new ChildItemOnclickListener());
		
		//初始化数据集
		this.setParentDatas();
		
		// Shows the options for category 0, which matches the row that setParentDatas marked.
		this.setChildDatas(0);
	}
	
	public void onClick(View v) {
		// Only the back image is registered with this listener; closing goes through AppManager's
		// finishActivity rather than a direct finish() call.
		switch(v.getId()){
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		}
	}

	//设置左侧标题数据
	private void setParentDatas(){
		//构造标题列表
		parentList = new ArrayList<HashMap<String, Object>>();
		
		// The first category starts checked, and parentTagPosition is set to 0 at the same time so
		// that the flag and the index agree.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("parent", "地区范围");
		map.put("check", true);
		parentTagPosition = 0;
		
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("parent", "扣分情况");
		map1.put("check", false);
		
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("parent", "纳税人资质");
		map2.put("check", false);
		
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("parent", "是否贷款");
		map3.put("check", false);
		
		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("parent", "提供货源");
		map4.put("check", false);
		
		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("parent", "商标类别");
		map5.put("check", false);
		
		HashMap<String, Object> map6 = new HashMap<String, Object>();
		map6.put("parent", "商标过户");
		map6.put("check", false);
		
		HashMap<String, Object> map7 = new HashMap<String, Object>();
		map7.put("parent", "团队转让");
		map7.put("check", false);
		
		// The order of the add calls fixes each category's index, and that index must equal its
		// key in childDatas: for example, map5 at index 5 pairs with childSet key "5".
		parentList.add(map);
		parentList.add(map1);
		parentList.add(map2);
		parentList.add(map3);
		parentList.add(map4);
		parentList.add(map5);
		parentList.add(map6);
		parentList.add(map7);
		//绑定数据
		parentAdapter = new ParentAdapter(this, parentList);
		//设置适配器
		more_select_parent.setAdapter(parentAdapter);
		//加监听器
		more_select_parent.setOnItemClickListener(new ParentItemOnclickListener());
	}
	
	//设置右侧子类数据
	private void setChildDatas(int position){
		
		//设置数据
		this.childDatas(position);
		
		// Reset before the lookup because each list built by childDatas has its first row checked,
		// including key "5", whose first row is map6_2.
		childTagPosition = 0;
		
		List<HashMap<String, Object>> list = null;
		// The key is the category index as a string, so position 2 reads childSet.get("2"). An
		// index with no key gives null, which the adapter's getCount turns into an empty list.
		list = childSet.get(String.valueOf(position));
		
		//绑定适配器
		childAdapter = new ChildAdapter(this, (ArrayList<HashMap<String, Object>>)list);
		//设置适配器
		move_select_child.setAdapter(childAdapter);
	}
	
	/**
	 * Replaces childSet with a fresh map and builds all eight option lists every time, whatever
	 * the argument. As a result, any "check" flags set by earlier option clicks are discarded.
	 */
	private void childDatas(int position){
		childSet = new HashMap<String, List<HashMap<String, Object>>>();
		
		// 不限
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("child", "不限");
		map.put("check", true);

		// 不同的选项
		
		// 地区范围
		List<HashMap<String, Object>> data1 = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object> map1_2 = new HashMap<String, Object>();
		map1_2.put("child", "华北地区");
		map1_2.put("check", false);
		
		HashMap<String, Object> map1_3 = new HashMap<String, Object>();
		map1_3.put("child", "东北地区");
		map1_3.put("check", false);
		
		HashMap<String, Object> map1_4 = new HashMap<String, Object>();
		map1_4.put("child", "华东地区");
		map1_4.put("check", false);
		
		HashMap<String, Object> map1_5 = new HashMap<String, Object>();
		map1_5.put("child", "华南地区");
		map1_5.put("check", false);
		
		HashMap<String, Object> map1_6 = new HashMap<String, Object>();
		map1_6.put("child", "西北地区");
		map1_6.put("check", false);
		
		HashMap<String, Object> map1_7 = new HashMap<String, Object>();
		map1_7.put("child", "海外地区");
		map1_7.put("check", false);
		
		data1.add(map);
		data1.add(map1_2);
		data1.add(map1_3);
		data1.add(map1_4);
		data1.add(map1_5);
		data1.add(map1_6);
		data1.add(map1_7);
		// Key "0" pairs with parentList index 0; every other put below follows the same
		// index-to-key rule.
		childSet.put("0", data1);
		
		// 扣分情况
		List<HashMap<String, Object>> data2 = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object> map2_2 = new HashMap<String, Object>();
		map2_2.put("child", "全无扣分");
		map2_2.put("check", false);
		
		HashMap<String, Object> map2_3 = new HashMap<String, Object>();
		map2_3.put("child", "有一般违规扣分");
		map2_3.put("check", false);
		
		HashMap<String, Object> map2_4 = new HashMap<String, Object>();
		map2_4.put("child", "有严重违规扣分");
		map2_4.put("check", false);
		
		HashMap<String, Object> map2_5 = new HashMap<String, Object>();
		map2_5.put("child", "有售价违规扣分");
		map2_5.put("check", false);
		
		data2.add(map);
		data2.add(map2_2);
		data2.add(map2_3);
		data2.add(map2_4);
		data2.add(map2_5);
		childSet.put("1", data2);
		
		// 纳税人资质
		List<HashMap<String, Object>> data3 = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object> map3_2 = new HashMap<String, Object>();
		map3_2.put("child", "一般纳税人");
		map3_2.put("check", false);
		
		HashMap<String, Object> map3_3 = new HashMap<String, Object>();
		map3_3.put("child", "小规模纳税人");
		map3_3.put("check", false);
		
		data3.add(map);
		data3.add(map3_2);
		data3.add(map3_3);
		childSet.put("2", data3);
		
		// 是否贷款
		List<HashMap<String, Object>> data4 = new ArrayList<HashMap<String, Object>>();
		
		// map4_2 and map4_3 are reused as rows in lists "3", "4" and "7", so those three lists
		// share the same row objects.
		HashMap<String, Object> map4_2 = new HashMap<String, Object>();
		map4_2.put("child", "是");
		map4_2.put("check", false);
		
		HashMap<String, Object> map4_3 = new HashMap<String, Object>();
		map4_3.put("child", "否");
		map4_3.put("check", false);
		
		data4.add(map);
		data4.add(map4_2);
		data4.add(map4_3);
		childSet.put("3", data4);
		
		// 提供货源
		List<HashMap<String, Object>> data5 = new ArrayList<HashMap<String, Object>>();
		
		// List "4" holds no rows of its own; it reuses the shared first row plus map4_2 and
		// map4_3.
		data5.add(map);
		data5.add(map4_2);
		data5.add(map4_3);
		childSet.put("4", data5);
		
		// 商标类别
		List<HashMap<String, Object>> data6 = new ArrayList<HashMap<String, Object>>();
		
		// List "5" has no shared first row, so its first entry is checked here instead; this keeps
		// childTagPosition = 0 true for this list as well.
		HashMap<String, Object> map6_2 = new HashMap<String, Object>();
		map6_2.put("child", "第1类 - 化学原料");
		map6_2.put("check", true);
		
		HashMap<String, Object> map6_3 = new HashMap<String, Object>();
		map6_3.put("child", "第2类 - 涂料油漆");
		map6_3.put("check", false);
		
		HashMap<String, Object> map6_4 = new HashMap<String, Object>();
		map6_4.put("child", "第3类 - 日化用品");
		map6_4.put("check", false);
		
		HashMap<String, Object> map6_5 = new HashMap<String, Object>();
		map6_5.put("child", "第4类 - 油脂燃料");
		map6_5.put("check", false);
		
		HashMap<String, Object> map6_6 = new HashMap<String, Object>();
		map6_6.put("child", "第5类 - 医药品");
		map6_6.put("check", false);
		
		HashMap<String, Object> map6_7 = new HashMap<String, Object>();
		map6_7.put("child", "第6类 - 金属材料");
		map6_7.put("check", false);
		
		HashMap<String, Object> map6_8 = new HashMap<String, Object>();
		map6_8.put("child", "第7类 - 机械设备");
		map6_8.put("check", false);
		
		HashMap<String, Object> map6_9 = new HashMap<String, Object>();
		map6_9.put("child", "第8类 - 手工器械");
		map6_9.put("check", false);
		
		HashMap<String, Object> map6_10 = new HashMap<String, Object>();
		map6_10.put("child", "第9类 - 科学仪器");
		map6_10.put("check", false);
		
		HashMap<String, Object> map6_11 = new HashMap<String, Object>();
		map6_11.put("child", "第10类 - 医疗器械");
		map6_11.put("check", false);
		
		HashMap<String, Object> map6_12 = new HashMap<String, Object>();
		map6_12.put("child", "第11类 - 家用电器");
		map6_12.put("check", false);
		
		HashMap<String, Object> map6_13 = new HashMap<String, Object>();
		map6_13.put("child", "第12类 - 运输工具");
		map6_13.put("check", false);
		
		HashMap<String, Object> map6_14 = new HashMap<String, Object>();
		map6_14.put("child", "第13类 - 军火烟火");
		map6_14.put("check", false);
		
		HashMap<String, Object> map6_15 = new HashMap<String, Object>();
		map6_15.put("child", "第14类 - 珠宝钟表");
		map6_15.put("check", false);
		
		HashMap<String, Object> map6_16 = new HashMap<String, Object>();
		map6_16.put("child", "第15类 - 乐器");
		map6_16.put("check", false);
		
		HashMap<String, Object> map6_17 = new HashMap<String, Object>();
		map6_17.put("child", "第16类 - 办公用品");
		map6_17.put("check", false);
		
		HashMap<String, Object> map6_18 = new HashMap<String, Object>();
		map6_18.put("child", "第17类 - 橡胶制品");
		map6_18.put("check", false);
		
		HashMap<String, Object> map6_19 = new HashMap<String, Object>();
		map6_19.put("child", "第18类 - 皮革皮具");
		map6_19.put("check", false);
		
		HashMap<String, Object> map6_20 = new HashMap<String, Object>();
		map6_20.put("child", "第19类 - 建筑材料");
		map6_20.put("check", false);
		
		HashMap<String, Object> map6_21 = new HashMap<String, Object>();
		map6_21.put("child", "第20类 - 家具");
		map6_21.put("check", false);
		
		HashMap<String, Object> map6_22 = new HashMap<String, Object>();
		map6_22.put("child", "第21类 - 厨房清洁");
		map6_22.put("check", false);
		
		HashMap<String, Object> map6_23 = new HashMap<String, Object>();
		map6_23.put("child", "第22类 - 绳网袋篷");
		map6_23.put("check", false);
		
		HashMap<String, Object> map6_24 = new HashMap<String, Object>();
		map6_24.put("child", "第23类 - 纱线丝");
		map6_24.put("check", false);
		
		HashMap<String, Object> map6_25 = new HashMap<String, Object>();
		map6_25.put("child", "第24类 - 布料床单");
		map6_25.put("check", false);
		
		HashMap<String, Object> map6_26 = new HashMap<String, Object>();
		map6_26.put("child", "第25类 - 服装鞋帽");
		map6_26.put("check", false);
		
		HashMap<String, Object> map6_27 = new HashMap<String, Object>();
		map6_27.put("child", "第26类 - 花边衬料");
		map6_27.put("check", false);
		
		HashMap<String, Object> map6_28 = new HashMap<String, Object>();
		map6_28.put("child", "第27类 - 地毯席垫");
		map6_28.put("check", false);
		
		HashMap<String, Object> map6_29 = new HashMap<String, Object>();
		map6_29.put("child", "第28类 - 运动用品");
		map6_29.put("check", false);
		
		HashMap<String, Object> map6_30 = new HashMap<String, Object>();
		map6_30.put("child", "第29类 - 食品");
		map6_30.put("check", false);
		
		HashMap<String, Object> map6_31 = new HashMap<String, Object>();
		map6_31.put("child", "第30类 - 方便食品");
		map6_31.put("check", false);
		
		HashMap<String, Object> map6_32 = new HashMap<String, Object>();
		map6_32.put("child", "第31类 - 饲料种子");
		map6_32.put("check", false);
		
		HashMap<String, Object> map6_33 = new HashMap<String, Object>();
		map6_33.put("child", "第32类 - 啤酒饮料");
		map6_33.put("check", false);
		
		HashMap<String, Object> map6_34 = new HashMap<String, Object>();
		map6_34.put("child", "第33类 - 酒");
		map6_34.put("check", false);
		
		HashMap<String, Object> map6_35 = new HashMap<String, Object>();
		map6_35.put("child", "第34类 - 烟草烟具");
		map6_35.put("check", false);
		
		HashMap<String, Object> map6_36 = new HashMap<String, Object>();
		map6_36.put("child", "第35类 - 广告贸易");
		map6_36.put("check", false);
		
		HashMap<String, Object> map6_37 = new HashMap<String, Object>();
		map6_37.put("child", "第36类 - 金融物管");
		map6_37.put("check", false);
		
		HashMap<String, Object> map6_38 = new HashMap<String, Object>();
		map6_38.put("child", "第37类 - 建筑修理");
		map6_38.put("check", false);
		
		HashMap<String, Object> map6_39 = new HashMap<String, Object>();
		map6_39.put("child", "第38类 - 通讯传媒");
		map6_39.put("check", false);
		
		HashMap<String, Object> map6_40 = new HashMap<String, Object>();
		map6_40.put("child", "第39类 - 运输旅行");
		map6_40.put("check", false);
		
		HashMap<String, Object> map6_41 = new HashMap<String, Object>();
		map6_41.put("child", "第40类 - 材料加工");
		map6_41.put("check", false);
		
		HashMap<String, Object> map6_42 = new HashMap<String, Object>();
		map6_42.put("child", "第41类 - 教育娱乐");
		map6_42.put("check", false);
		
		HashMap<String, Object> map6_43 = new HashMap<String, Object>();
		map6_43.put("child", "第42类 - 科学服务");
		map6_43.put("check", false);
		
		HashMap<String, Object> map6_44 = new HashMap<String, Object>();
		map6_44.put("child", "第43类 - 餐饮住宿");
		map6_44.put("check", false);
		
		HashMap<String, Object> map6_45 = new HashMap<String, Object>();
		map6_45.put("child", "第44类 - 医疗园艺");
		map6_45.put("check", false);
		
		HashMap<String, Object> map6_46 = new HashMap<String, Object>();
		map6_46.put("child", "第45类 - 社会服务");
		map6_46.put("check", false);
		
		// Adds the 45 rows in order, with map6_2 at index 0 and map6_46 at index 44.
		// childTagPosition indexes into this order.
		data6.add(map6_2);
		data6.add(map6_3);
		data6.add(map6_4);
		data6.add(map6_5);
		data6.add(map6_6);
		data6.add(map6_7);
		data6.add(map6_8);
		data6.add(map6_9);
		data6.add(map6_10);
		data6.add(map6_11);
		data6.add(map6_12);
		data6.add(map6_13);
		data6.add(map6_14);
		data6.add(map6_15);
		data6.add(map6_16);
		data6.add(map6_17);
		data6.add(map6_18);
		data6.add(map6_19);
		data6.add(map6_20);
		data6.add(map6_21);
		data6.add(map6_22);
		data6.add(map6_23);
		data6.add(map6_24);
		data6.add(map6_25);
		data6.add(map6_26);
		data6.add(map6_27);
		data6.add(map6_28);
		data6.add(map6_29);
		data6.add(map6_30);
		data6.add(map6_31);
		data6.add(map6_32);
		data6.add(map6_33);
		data6.add(map6_34);
		data6.add(map6_35);
		data6.add(map6_36);
		data6.add(map6_37);
		data6.add(map6_38);
		data6.add(map6_39);
		data6.add(map6_40);
		data6.add(map6_41);
		data6.add(map6_42);
		data6.add(map6_43);
		data6.add(map6_44);
		data6.add(map6_45);
		data6.add(map6_46);
		childSet.put("5", data6);
		
		// 商标过户
		List<HashMap<String, Object>> data7 = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object> map7_2 = new HashMap<String, Object>();
		map7_2.put("child", "可以过户");
		map7_2.put("check", false);
		
		HashMap<String, Object> map7_3 = new HashMap<String, Object>();
		map7_3.put("child", "只能授权");
		map7_3.put("check", false);
		
		data7.add(map);
		data7.add(map7_2);
		data7.add(map7_3);
		childSet.put("6", data7);
		
		// 团队转让
		List<HashMap<String, Object>> data8 = new ArrayList<HashMap<String, Object>>();
		
		// List "7" reuses the same three row objects as list "3".
		data8.add(map);
		data8.add(map4_2);
		data8.add(map4_3);
		childSet.put("7", data8);
	}
	
	// 内部类
	private class ParentViewHolder{
		TextView text;
		TextView selected;

		public TextView getText() {
			return text;
		}

		public TextView getSelected() {
			return selected;
		}
	};
	
	/**
	 * Draws the category rows straight from parentList; it keeps a reference to the list, so flag
	 * changes made by the click listener appear after notifyDataSetChanged.
	 */
	private class ParentAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private Context context;
		private ArrayList<HashMap<String, Object>> list;
		
		public ParentAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// A null list counts as empty, so no rows are drawn and getItem is never called.
			return this.list == null ? 0 : list.size();
		}

		@Override
		public HashMap<String, Object> getItem(int position) {
			return this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position is used as the id; the click listeners use only the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ParentViewHolder holder = null;
			// A null convertView means the row must be inflated and its holder stored in the tag;
			// otherwise the recycled row already carries a holder.
			if(convertView == null){
				holder = new ParentViewHolder();
				convertView = this.inflater.inflate(R.layout.activity_more_select_parentitem, parent, false);
				holder.text = (TextView) convertView.findViewById(R.id.more_select_parentitem);
				holder.selected = (TextView) convertView.findViewById(R.id.more_select_selected);
				convertView.setTag(holder);
			}else{
				holder = (ParentViewHolder) convertView.getTag();
			}
			
			holder.text.setText(this.getItem(position).get("parent").toString());
			// The cast relies on every row built in setParentDatas having a Boolean under "check";
			// a missing value would fail on unboxing in the if.
			Boolean check = (Boolean)this.getItem(position).get("check");
			// Both branches set the background and the marker visibility. A recycled row would
			// otherwise keep the styling from the row it last showed.
			if(check){
				
				holder.text.setBackgroundResource(R.drawable.more_select_childitembg_normal);
				holder.selected.setVisibility(View.VISIBLE);
			}else{
				holder.text.setBackgroundResource(R.drawable.more_select_parentitembg);
				holder.selected.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
		
	};
	
	private class ParentItemOnclickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// Moves the mark to the clicked row. For example, with index 0 marked, clicking index
			// 2 sets parentList[2] to true, sets parentList[0] to false, and stores 2.
			if(position != parentTagPosition){
				// 当前点击位置选中
				parentList.get(position).put("check", true);
				
				if(parentTagPosition != -1){
					// 先前选中的项目取消选择
					parentList.get(parentTagPosition).put("check", false);
				}
				
				// 记录当前项位置
				parentTagPosition = position;
				
			}else{
				// Clicking the row that is already marked leaves the flags unchanged; the option
				// list below is still rebuilt.
				parentList.get(position).put("check", true);
			}
			
			// Redraws the category rows so the background and marker follow the new flags.
			parentAdapter.notifyDataSetChanged();
			
			// Runs after parentTagPosition is updated, so the option listener then reads the list
			// that this call installs. The rebuild also returns that list to its first row.
			setChildDatas(position);
		}
		
	};
	
	
	/**
	 * Caches the single label TextView of an option row in its tag, for the same reuse as
	 * ParentViewHolder.
	 */
	private class ChildViewHolder{
		TextView text;

		public TextView getText() {
			return text;
		}
	};
	
	/**
	 * Draws one option list; a new instance is made for each list that setChildDatas installs.
	 */
	private class ChildAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private Context context;
		private ArrayList<HashMap<String, Object>> list;
		
		public ChildAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return this.list == null ? 0 : list.size();
		}

		@Override
		public HashMap<String, Object> getItem(int position) {
			return this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChildViewHolder holder = null;
			if(convertView == null){
				holder = new ChildViewHolder();
				convertView = this.inflater.inflate(R.layout.activity_more_select_childitem, parent, false);
				holder.text = (TextView) convertView.findViewById(R.id.more_select_childitem);
				convertView.setTag(holder);
			}else{
				holder = (ChildViewHolder) convertView.getTag();
			}
			
			holder.text.setText(this.getItem(position).get("child").toString());
			
			Boolean check = (Boolean)this.getItem(position).get("check");
			
			if(check){
				// The marked option is shown by text color only, and the other rows are set back
				// to black so recycled views do not keep the marked color.
				holder.text.setTextColor(getResources().getColor(R.color.app_color));
			}else{
				holder.text.setTextColor(getResources().getColor(R.color.black));
			}
			
			return convertView;
		}
		
	};
	
	private class ChildItemOnclickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Finds the list through parentTagPosition rather than the adapter. This is the same
			// object the adapter holds, because setChildDatas put that key's list in place just
			// before.
			List<HashMap<String, Object>> list = childSet.get(String.valueOf(parentTagPosition));
			
			// Same swap as the category list. For example, in list "5" with row 0 marked, clicking
			// row 3 sets map6_5 to true, sets map6_2 to false, and sets childTagPosition to 3.
			if(position != childTagPosition){
				// 当前点击位置选中
				list.get(position).put("check", true);
				
				if(childTagPosition != -1){
					// 先前选中的项目取消选择
					list.get(childTagPosition).put("check", false);
				}
				
				// 记录当前项位置
				childTagPosition = position;
				
			}else{
				list.get(position).put("check", true);
			}
			
			// Only the option list is redrawn; the category rows and their flags stay as they are.
			childAdapter.notifyDataSetChanged();
		}
		
	};
}
