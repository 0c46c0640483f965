/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.belsarel.app;

/**
 * AndroidManifest.xml
 */

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.belsarel.app.permission.JPUSH_MESSAGE";
	}
}
