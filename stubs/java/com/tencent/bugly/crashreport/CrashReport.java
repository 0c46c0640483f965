package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for the Bugly crash-report service SDK, which can't be had here: nothing is reported.
 */
public class CrashReport {

	/**
	 * Empty: unlike Bugly, the appId is ignored and no crash handler is installed.
	 */
	public static void initCrashReport(Context context, String appId, boolean isDebug) {
	}
}
