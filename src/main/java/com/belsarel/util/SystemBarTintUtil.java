/*
 * Colors the status bar on devices that support it.
 */
package com.belsarel.util;

import android.app.Activity;
import android.os.Build;

/**
 * 状态栏着色（Android 5.0 及以上）
 */
public class SystemBarTintUtil {

	public static void SystemBarTint(Activity activity, int colorResId) {
		// Below API 21 the call does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorResId));
		}
	}
}
