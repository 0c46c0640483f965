/*
 * Hosts two question lists in a tabbed pager and links to the ask screen. onCreate builds a
 * FragmentPagerAdapter whose page count and titles come from the title array. Position 0 maps to
 * MyQuestionFragment and any other position to NetizenQuestionFragment. The pager is then handed
 * to TabLayout so the tabs follow the pages. The ask button opens AskQuestionActivity, and back
 * finishes through AppManager.
 */
package com.belsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.fragment.MyQuestionFragment;
import com.belsarel.fragment.NetizenQuestionFragment;
import com.belsarel.util.SystemBarTintUtil;

/**
 * 提问：我的提问、网友提问两个Tab，底部去提问
 */
public class QuestionActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_image = null;
	private TextView title_text = null;
	private TabLayout tabLayout = null;
	private ViewPager viewPager = null;
	/**
	 * Tab labels, whose length sets the page count. Adding a third label would add a page that
	 * getItem serves as another NetizenQuestionFragment.
	 */
	String[] title = new String[] { "我的提问", "网友提问" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_question_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("提问");
		findViewById(R.id.feedback_ask).setOnClickListener(this);
		tabLayout = (TabLayout) findViewById(R.id.feedback_question_tabs);
		viewPager = (ViewPager) findViewById(R.id.feedback_question_pager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// Builds a new fragment each call. FragmentPagerAdapter calls this only when no
				// fragment for that position is already held by the fragment manager.
				return position == 0 ? new MyQuestionFragment() : new NetizenQuestionFragment();
			}

			@Override
			public int getCount() {
				return title.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return title[position];
			}
		});
		// The tabs take their labels from the getPageTitle of the adapter set just above.
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 我要提问
		case R.id.feedback_ask:
			startActivity(new Intent(this, AskQuestionActivity.class));
			break;
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		}
	}
}
