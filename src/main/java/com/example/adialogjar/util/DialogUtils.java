/*
 * Static helpers over a context's resources: a null check, whether the current configuration is
 * landscape, and the display's pixel size as a two-element array, width first.
 */
package com.example.adialogjar.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class DialogUtils {

	public static boolean isNull(Object object) {
		return object == null;
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * The screen's width and height in pixels.
	 */
	public static int[] getScreenWH(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
