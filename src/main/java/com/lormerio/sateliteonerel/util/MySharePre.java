/*
 * Static access to one private preferences file. initMySharePre must run before any getter or
 * setter, because they all use the single static mSharedPreferences field. Each setter commits at
 * once, so the value is written when the call returns. The public key lists name per-slot entries:
 * eight satellite keys and, for each slot, four transponder keys built by tpKeys.
 */
package com.lormerio.sateliteonerel.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's saved values in one SharedPreferences file, set up by MyApplication.
 */
public class MySharePre {

	private static final String NAME = "sateliteone";
	/**
	 * Key of the chosen meter's address. The app tests write "bond_blue_address" directly before
	 * they open MainActivity.
	 */
	private static final String BOND_BLUE_ADDRESS = "bond_blue_address";

	private static SharedPreferences mSharedPreferences;

	/**
	 * Key of each satellite slot's saved satellite position, one a slot.
	 */
	public static final ArrayList<String> SatList = new ArrayList<String>(Arrays.asList(
			"tpsetting_sat_1", "tpsetting_sat_2", "tpsetting_sat_3", "tpsetting_sat_4",
			"tpsetting_sat_5", "tpsetting_sat_6", "tpsetting_sat_7", "tpsetting_sat_8"));

	/**
	 * Keys of the four transponder positions of each slot, as ControlATpDataSave reads them.
	 */
	public static final ArrayList<String> SatTpList_1 = tpKeys("");
	public static final ArrayList<String> SatTpList_2 = tpKeys("_2");
	public static final ArrayList<String> SatTpList_3 = tpKeys("_3");
	public static final ArrayList<String> SatTpList_4 = tpKeys("_4");
	public static final ArrayList<String> SatTpList_5 = tpKeys("_5");
	public static final ArrayList<String> SatTpList_6 = tpKeys("_6");
	public static final ArrayList<String> SatTpList_7 = tpKeys("_7");
	public static final ArrayList<String> SatTpList_8 = tpKeys("_8");

	/**
	 * Slot 1 has no suffix and slots 2 to 8 add "_n", so tpKeys("_3") gives "tpsetting_tp_one_3"
	 * through "tpsetting_tp_four_3".
	 */
	private static ArrayList<String> tpKeys(String suffix) {
		return new ArrayList<String>(Arrays.asList("tpsetting_tp_one" + suffix,
				"tpsetting_tp_two" + suffix, "tpsetting_tp_three" + suffix,
				"tpsetting_tp_four" + suffix));
	}

	public static void initMySharePre(Context context) {
		mSharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Clears every saved value; with keepAddress the chosen meter's address stays.
	 */
	public static void clearAll(boolean keepAddress) {
		// The address is read before the clear because the clear wipes it. If none was saved, the
		// default "0" is what gets written back.
		String address = getSharePreString(BOND_BLUE_ADDRESS, "0");
		mSharedPreferences.edit().clear().commit();
		if (keepAddress) {
			setSharePreString(BOND_BLUE_ADDRESS, address);
		}
	}

	public static String getSharePreString(String key, String defValue) {
		return mSharedPreferences.getString(key, defValue);
	}

	public static void setSharePreString(String key, String value) {
		mSharedPreferences.edit().putString(key, value).commit();
	}

	public static int getSharePreInt(String key, int defValue) {
		return mSharedPreferences.getInt(key, defValue);
	}

	public static void setSharePreInt(String key, int value) {
		mSharedPreferences.edit().putInt(key, value).commit();
	}

	public static boolean getSharePreBoolean(String key, boolean defValue) {
		return mSharedPreferences.getBoolean(key, defValue);
	}

	public static void setSharePreBoolean(String key, boolean value) {
		mSharedPreferences.edit().putBoolean(key, value).commit();
	}
}
