package com.lormerio.sateliteonerel.util;

import android.util.Log;

/**
 * The app's log, over android.util.Log; calls without a tag use TAG.
 */
public class DLog {

	/**
	 * The tag for the one-argument overloads; both levels go straight to Log.
	 */
	private static final String TAG = "sateliteone";

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
