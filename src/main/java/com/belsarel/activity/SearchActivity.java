/*
 * Routes a keyword search to one of four result screens. onClick first maps the tapped button to a
 * target activity class, returning at once for back or any unknown view. It then reads the trimmed
 * keyword, stops with a prompt if it is empty, and starts the target with fromWhere "3" and the
 * keyword as extras. The keyword field is read only at click time.
 */
package com.belsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.util.SystemBarTintUtil;

/**
 * 关键字搜索：按所选的店铺种类打开其搜索结果页（fromWhere "3" + keyword）
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_image = null;
	private TextView title_text = null;
	private EditText search_keyword = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browse_search_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		back_image = $(R.id.back_image);
		back_image.setOnClickListener(this);
		title_text = $(R.id.title_text);
		title_text.setText("搜索");
		search_keyword = $(R.id.search_keyword);
		$(R.id.search_tmall).setOnClickListener(this);
		$(R.id.search_taobao).setOnClickListener(this);
		$(R.id.search_qiye).setOnClickListener(this);
		$(R.id.search_other).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Target chosen by the switch; it stays null only on paths that return before it is used.
		Class<?> result = null;
		switch (v.getId()) {
			case R.id.back_image:
				AppManager.getInstance().finishActivity(this);
				// Returns instead of breaking, so the keyword check below never runs for back.
				return;
			case R.id.search_tmall:// 天猫
				result = TmallSearchResultActivity.class;
				break;
			case R.id.search_taobao:// 淘宝
				result = TaoBaoSearchResultActivity.class;
				break;
			case R.id.search_qiye:// 企业淘宝
				result = TaoBaoBusSearchResultActivity.class;
				break;
			case R.id.search_other:// 其他平台
				result = OtherShopSearchResultActivity.class;
				break;
			default:
				// Any other view leaves result null, so the method returns before building an
				// Intent.
				return;
		}
		String keyword = search_keyword.getText().toString().trim();
		// Checked after the target is chosen, so an empty box shows the same prompt whichever
		// platform was tapped; input of only spaces counts as empty after trim.
		if (TextUtils.isEmpty(keyword)) {
			toast("请输入搜索关键字！");
			return;
		}
		Intent it = new Intent(this, result);
		// Stored as a String extra, so a reader has to use getStringExtra; getIntExtra would
		// return its default instead.
		it.putExtra("fromWhere", "3");
		it.putExtra("keyword", keyword);
		startActivity(it);
	}
}
