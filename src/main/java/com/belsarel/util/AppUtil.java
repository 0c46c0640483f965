/*
 * Gives static helpers for checking the network and external storage, opening the dialer, and
 * reading package information. Network checks use the application instance, so they need no
 * Context argument; the others use the Context passed in.
 */
package com.belsarel.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.belsarel.app.AppConfig;
import com.belsarel.app.BelsarelApplication;

public class AppUtil {

	/** 当前是否有可用网络 */
	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) BelsarelApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which the next line treats
		// as not connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 是否存在SD卡 */
	public static boolean isExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** SD卡根目录（末尾不带"/"） */
	public static String getSDCardRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** 拨打客服电话 */
	public static void callCenter(Context context) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		context.startActivity(new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + AppConfig.CALL_CENTER_NUMBER)));
	}

	/** 当前版本名 */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string is returned when the package cannot be found.
			return "";
		}
	}

	/** 是否安装了某个应用 */
	public static boolean isApkInstalled(Context context, String packageName) {
		try {
			// Throws NameNotFoundException when the package is not installed, which the catch
			// turns into false.
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
