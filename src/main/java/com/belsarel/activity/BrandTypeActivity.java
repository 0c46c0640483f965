/*
 * Shows the 45 trademark classes in a grid and returns the tapped one to the calling activity.
 * initView wraps each string in a map under the key info, which SimpleAdapter binds to
 * brandinfo_item_tv. A tap puts that class string in the result Intent under brandtype, sets
 * RESULT_OK and finishes the screen.
 */
package com.belsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.util.SystemBarTintUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BrandTypeActivity extends BaseActivity implements View.OnClickListener {
	// 标题
	private TextView title_text = null;
	private ImageView back_image = null;
	// 商标类别布局
	private GridView brandtype_gv = null;
	// 商标类别信息
	private String[] brandtype = { "01化学原料", "02涂料油漆", "03日化用品", "04油脂燃料",
			"05医药品", "06金属材料", "07机械设备", "08手工器械", "09科学仪器", "10医疗器械",
			"11家用电器", "12运输工具", "13军火烟火", "14珠宝钟表", "15乐器", "16办公用品",
			"17橡胶制品", "18皮革皮具", "19建筑材料", "20家具", "21厨房洁具", "22绳网袋篷",
			"23纱线丝", "24布料床单", "25服装鞋帽", "26花边衬料", "27地毯席垫", "28运动用品",
			"29食品", "30方便食品", "31饲料种子", "32啤酒饮料", "33酒", "34烟草烟具",
			"35广告贸易", "36金融物管", "37建筑修理", "38通讯传媒", "39运输旅行", "40材料加工",
			"41教育娱乐", "42科学服务", "43餐饮住宿", "44医疗园艺", "45社会服务" };
	// adapter
	private ArrayList<Map<String, Object>> list = null;
	private SimpleAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brandtype);
		// 设置状态栏的颜色
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);

		initView();
	}

	public void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("商标类别");
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		brandtype_gv = (GridView) findViewById(R.id.brandtype_gv);
		// 创建list承载数据列表
		list = new ArrayList<Map<String, Object>>();
		// 将数据存入list中
		for (int i = 0; i < brandtype.length; i++) {
			// 创建map承载数据
			HashMap<String, Object> map = new HashMap<>();
			// The key info matches the from array given to SimpleAdapter below, which copies its
			// value into brandinfo_item_tv.
			map.put("info", brandtype[i]);
			list.add(map);
		}
		// 初始化Adapter
		adapter = new SimpleAdapter(BrandTypeActivity.this, list,
				R.layout.activity_brandinfo_item, new String[] { "info" },
				new int[] { R.id.brandinfo_item_tv });
		brandtype_gv.setAdapter(adapter);
		
		brandtype_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent it = new Intent(BrandTypeActivity.this, TmallSearchResultActivity.class);
				// position can index brandtype directly because list was built in the same order,
				// so tapping the first cell returns 01化学原料.
				it.putExtra("brandtype", brandtype[position]);
				// setResult comes before finishing so the caller's onActivityResult receives
				// RESULT_OK with the chosen class. The Intent's target class does not affect how
				// the result is delivered.
				BrandTypeActivity.this.setResult(RESULT_OK, it);
				AppManager.getInstance().finishActivity(BrandTypeActivity.this);
				
			}
		});
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_image:
			// Leaving by the back icon sets no result, so the caller receives the default
			// cancelled result.
			AppManager.getInstance().finishActivity(BrandTypeActivity.this);
			break;
		default:
			break;
		}

	}

}
