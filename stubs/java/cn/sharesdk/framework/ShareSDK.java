package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK sharing service, which can't be had here: there is nothing to initialise.
 */
public class ShareSDK {

	/**
	 * Empty here, unlike ShareSDK, which initialises its SDK.
	 */
	public static void initSDK(Context context) {
	}
}
