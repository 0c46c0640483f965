package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service SDK, which can't be had here: the app registers with it at start
 * and receives no pushes.
 */
public class JPushInterface {

	/**
	 * Empty here: unlike JPush, no registration with the push service happens.
	 */
	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}
}
