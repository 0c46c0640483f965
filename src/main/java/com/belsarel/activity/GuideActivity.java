/*
 * Shows a three-page first-launch guide with dot indicators and a depth animation, or goes
 * straight to MainActivity when SPUtil reports that this is not a first start. The pages are
 * inflated once into views and served by MyViewPagerAdapter; MyGuideListenser keeps the dots in
 * step with the selected page. Tapping img_in on the third page calls goMain, which starts
 * MainActivity and closes this screen through AppManager.
 */
package com.belsarel.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener{

	private ViewPager mViewPager;
	private Drawable focused = null;
	private Drawable unfocused = null;
	private List<View> views = null; // 页面列表
	private ViewGroup viewPoint = null; // 小点的容器
	private ImageView[] points = null; // 小点数组
	private ImageView img_in = null; // 第三张图片的按钮

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不是第一次启动时直接进入首页
		if (!SPUtil.isFirstStart(this)) {
			goMain();
			return;
		}
		setContentView(R.layout.guide_activity);
		// Translucent status and navigation bars let the guide images reach behind the system
		// bars.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(
			WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		initView();
	}

	private void initView() {
		// 获取point的icon
		focused = getResources().getDrawable(
				R.mipmap.nav_viewpager_focused);
		unfocused = getResources().getDrawable(
				R.mipmap.nav_viewpager_unfucused);
		// 初始化指示小点的容器
		viewPoint = (ViewGroup) findViewById(R.id.viewPoint);
		mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);

		LayoutInflater inflater = getLayoutInflater();
		views = new ArrayList<View>();
		views.add(inflater.inflate(R.layout.guide_01_view, null));
		views.add(inflater.inflate(R.layout.guide_02_view, null));
		View view3 = inflater.inflate(R.layout.guide_03_view, null);
		views.add(view3);
		img_in = (ImageView) view3.findViewById(R.id.img_in);
		img_in.setOnClickListener(this);
		mViewPager.setPageTransformer(true, new DepthPageTransformer());
		mViewPager.setAdapter(new MyViewPagerAdapter());
		mViewPager.addOnPageChangeListener(new MyGuideListenser());

		// 初始化小圆点
		points = new ImageView[views.size()];
		for (int i = 0; i < points.length; i++) {
			// 放被选中的小圆点
			ImageView point = new ImageView(this);
			point.setPadding(10, 0, 10, 0);
			points[i] = point;
			point.setImageDrawable(i == 0 ? focused : unfocused);
			viewPoint.addView(point);
		}
	}

	private class MyViewPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view is added and returned as its own key object, which is why
			// isViewFromObject can compare by identity.
			container.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views == null ? 0 : views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	private class MyGuideListenser implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Every dot is reset on each selection, so exactly the selected page's dot is focused.
			for (int i = 0; i < points.length; i++) {
				points[i].setImageDrawable(position==i?focused:unfocused);
			}
		}
	}

	@SuppressLint("NewApi")
	public class DepthPageTransformer implements ViewPager.PageTransformer {
		private static final float MIN_SCALE = 0.75f;

		@Override
		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();

			// Pages sliding in from the right fade, stay in place and shrink: at position 0.5
			// alpha is 0.5, translationX is -0.5 times the width, and the scale is 0.75 + 0.25 ×
			// 0.5 = 0.875.
			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0f);

			} else if (position <= 0) { // [-1,0]
				// Use the default slide transition when moving to the left page
				view.setAlpha(1);
				view.setTranslationX(0);
				view.setScaleX(1);
				view.setScaleY(1);

			} else if (position <= 1) { // (0,1]
				// Fade the page out.
				view.setAlpha(1 - position);

				// Counteract the default slide transition
				view.setTranslationX(pageWidth * -position);

				// Scale the page down (between MIN_SCALE and 1)
				float scaleFactor = MIN_SCALE
						+ (1 - MIN_SCALE) * (1 - Math.abs(position));
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0f);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_in:
				goMain();
				break;
		}
	}

	/** 进入首页，关闭引导页 */
	private void goMain() {
		// AppManager closes this Activity after MainActivity starts, so Back from the main screen
		// does not return to the guide.
		startActivity(new Intent(this, MainActivity.class));
		AppManager.getInstance().finishActivity(this);
	}
}
