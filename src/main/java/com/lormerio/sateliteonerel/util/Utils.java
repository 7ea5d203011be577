/*
 * Stateless helpers shared by the screens for short toasts, activity launches and the app version,
 * and for the display text of transponders and LNBs.
 */
package com.lormerio.sateliteonerel.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.lormerio.sateliteonerel.R;
import com.lormerio.sateliteonerel.entity.DbSatEntity;
import com.lormerio.sateliteonerel.entity.DbTransponderEntity;

public class Utils {

	public static Toast makeToast(Context context, String text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	public static Toast makeToast(Context context, int resId) {
		return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
	}

	public static boolean isNull(Object object) {
		return object == null;
	}

	public static void startActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * The installed app's version name.
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package gives empty text instead of an exception.
			return "";
		}
	}

	/**
	 * A transponder as the user types it: MHz, H or V, kS/s, e.g. "11054 H 27500".
	 */
	public static String getTpString(Context context, DbTransponderEntity tp) {
		String pol = context.getString(tp.getPolarization() == 0 ? R.string.h : R.string.v);
		// Integer division truncates, so 11054999 kHz shows as 11054. The symbol rate is cut the
		// same way, 27500000 becoming 27500.
		return tp.getFrequency() / 1000 + " " + pol + " " + tp.getSymbol() / 1000;
	}

	/**
	 * The satellite's LNB as its entry in R.array.lnb_type: "9750", or "9750-10600" for two LOFs.
	 */
	public static String getLnbTypeString(Context context, DbSatEntity sat) {
		// Only equality picks the format and the order is not checked, so lo 10600 with hi 9750
		// would print "10600-9750".
		if (sat.getLoLOF() == sat.getHiLOF()) {
			return String.valueOf(sat.getLoLOF());
		}
		return sat.getLoLOF() + "-" + sat.getHiLOF();
	}
}
