/*
 * Reads the screen width and converts dp to pixels using the display metrics.
 */
package com.belsarel.util;

import android.content.Context;

public class ScreenUtil {

	/** 屏幕宽度（px） */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, int dp) {
		// The +0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
