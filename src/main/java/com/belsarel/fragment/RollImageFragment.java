/*
 * Shows a swipeable row of colored pages with a dot indicator underneath. COLORS sets how many
 * pages there are: the adapter builds one page per entry and onCreateView adds one dot per entry.
 * A page-change listener keeps the focused dot on the current page.
 */
package com.belsarel.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belsarel.app.R;

/**
 * 首页滚动图片（轮播广告位），小圆点指示当前页
 */
public class RollImageFragment extends Fragment {

	/** 占位图片的颜色，每页一种 */
	private static final int[] COLORS = { 0xFFE8462C, 0xFF1565C0, 0xFF2E7D32 };

	/**
	 * Has one dot per entry in COLORS and is filled in onCreateView.
	 */
	private ImageView[] points = null; // 小点数组
	private Drawable focused = null;
	private Drawable unfocused = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_roll_image_fragment, container, false);
		focused = getResources().getDrawable(R.mipmap.nav_viewpager_focused);
		unfocused = getResources().getDrawable(R.mipmap.nav_viewpager_unfucused);
		ViewGroup viewPoint = (ViewGroup) view.findViewById(R.id.roll_points);
		// The dot count comes from COLORS.length, the same value getCount returns, so each page
		// has exactly one dot.
		points = new ImageView[COLORS.length];
		for (int i = 0; i < points.length; i++) {
			points[i] = new ImageView(getContext());
			points[i].setPadding(10, 0, 10, 0);
			// Page 0 is shown first, so only the first dot starts focused.
			points[i].setImageDrawable(i == 0 ? focused : unfocused);
			viewPoint.addView(points[i]);
		}
		ViewPager pager = (ViewPager) view.findViewById(R.id.roll_viewpager);
		pager.setAdapter(new RollAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < points.length; i++) {
					// Every dot is reset on each change; for position 2 of three pages, points[2]
					// gets focused and points[0] and points[1] get unfocused.
					points[i].setImageDrawable(position == i ? focused : unfocused);
				}
			}
		});
		return view;
	}

	private class RollAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(getContext());
			// position is always below COLORS.length because getCount returns that length.
			image.setImageDrawable(new ColorDrawable(COLORS[position]));
			// The page must be added to the container here; the view itself is returned as the key
			// that isViewFromObject compares by identity.
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the view returned by instantiateItem, so the cast holds.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return COLORS.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
