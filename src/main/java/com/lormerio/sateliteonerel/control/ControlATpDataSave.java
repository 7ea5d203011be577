/*
 * Stores which satellite is selected and, for each satellite, four transponder position values in
 * key-value storage through MySharePre. The selection is saved as one-based text under "what_sat"
 * and handed out as a zero-based index. Every other method takes that index, or
 * DEFAULT_GET_CURRENT_SAT to mean the stored selection. Indexes 0 to 7 pick one of eight key
 * groups. Writes use MySharePre's key lists, while getTPSettingTpPosition reads literal key names.
 */
package com.lormerio.sateliteonerel.control;

import com.lormerio.sateliteonerel.util.MySharePre;

import java.util.ArrayList;

public class ControlATpDataSave {
	/**
	 * Sentinel value for whatSat meaning "the stored current satellite"; each method below
	 * replaces it with getCurrentSat() before using it as an index.
	 */
	public static final int DEFAULT_GET_CURRENT_SAT = -1234;

	/**
	 * Saves position under the key at index whatSat of MySharePre.SatList, so whatSat is
	 * zero-based and must lie within that list.
	 */
	public static void setSaveCurrentSat_SatId(int whatSat, int position) {
		if (whatSat == DEFAULT_GET_CURRENT_SAT) {
			whatSat = getCurrentSat();
		}
		String satId = MySharePre.SatList.get(whatSat);
		MySharePre.setSharePreInt(satId, position);
	}

	/**
	 * Reads back what setSaveCurrentSat_SatId stored for the same index, giving 0 when nothing was
	 * saved.
	 */
	public static int getCurrentSat_SatId(int whatSat) {
		if (whatSat == DEFAULT_GET_CURRENT_SAT) {
			whatSat = getCurrentSat();
		}
		String currentSatId = MySharePre.SatList.get(whatSat);
		int value = MySharePre.getSharePreInt(currentSatId, 0);
		return value;
	}

	/**
	 * The stored text is one-based: "01", which is also the default when nothing is saved, gives
	 * 0, and "03" gives 2; text that is not a number makes parseInt throw NumberFormatException.
	 */
	public static int getCurrentSat() {
		String str = MySharePre.getSharePreString("what_sat", "01");
		int what = Integer.parseInt(str);
		return what - 1;
	}

	/**
	 * Inverse of getCurrentSat: index 2 is saved as "03", and index 9 as "010", which still parses
	 * back to 9 because parseInt accepts the leading zero.
	 */
	public static void setCurrentSat(int satIndex) {
		int xq = satIndex + 1;
		String str = "0" + xq;
		MySharePre.setSharePreString("what_sat", str);
	}

	/**
	 * set tp and tp posotion.
	 */
	private static void setTpSettingBySat(int[] in, ArrayList<String> satlist) {
		// Writes in[i] under the i-th key of satlist, so satlist needs at least in.length keys.
		for (int i = 0; i < in.length; i++) {
			int value = in[i];
			// Entries equal to -111 are skipped, so that key keeps whatever value it already had.
			if (value != -111) {
				MySharePre.setSharePreInt(satlist.get(i), value);
			}
		}
	}

	/**
	 * set tp position.
	 */
	public static void setTPSettingTpPosition(int whatSat, int one, int two, int three, int four) {
		// Array order maps one, two, three and four to keys 0 to 3 of the chosen list.
		int[] in = new int[] { one, two, three, four };
		if (whatSat == DEFAULT_GET_CURRENT_SAT) {
			whatSat = getCurrentSat();
		}
		// Only indexes 0 to 7 have a key list; any other index matches no case and nothing is
		// saved.
		switch (whatSat) {
		case 0:

			setTpSettingBySat(in, MySharePre.SatTpList_1);
			break;
		case 1:
			setTpSettingBySat(in, MySharePre.SatTpList_2);
			break;
		case 2:
			setTpSettingBySat(in, MySharePre.SatTpList_3);
			break;
		case 3:
			setTpSettingBySat(in, MySharePre.SatTpList_4);
			break;
		case 4:
			setTpSettingBySat(in, MySharePre.SatTpList_5);
			break;
		case 5:
			setTpSettingBySat(in, MySharePre.SatTpList_6);
			break;
		case 6:
			setTpSettingBySat(in, MySharePre.SatTpList_7);
			break;
		case 7:
			setTpSettingBySat(in, MySharePre.SatTpList_8);
			break;
		}
	}

	/**
	 * save tp position.
	 */
	public static void setTPSettingTpPosition(int whatSat, int key, int value) {
		if (whatSat == DEFAULT_GET_CURRENT_SAT) {
			whatSat = getCurrentSat();
		}
		// Updates a single slot: whatSat 2 with key 1 writes value under
		// MySharePre.SatTpList_3.get(1); an index outside 0 to 7 writes nothing.
		switch (whatSat) {
		case 0:
			MySharePre.setSharePreInt(MySharePre.SatTpList_1.get(key), value);
			break;
		case 1:
			MySharePre.setSharePreInt(MySharePre.SatTpList_2.get(key), value);
			break;
		case 2:
			MySharePre.setSharePreInt(MySharePre.SatTpList_3.get(key), value);
			break;
		case 3:
			MySharePre.setSharePreInt(MySharePre.SatTpList_4.get(key), value);
			break;
		case 4:
			MySharePre.setSharePreInt(MySharePre.SatTpList_5.get(key), value);
			break;
		case 5:
			MySharePre.setSharePreInt(MySharePre.SatTpList_6.get(key), value);
			break;
		case 6:
			MySharePre.setSharePreInt(MySharePre.SatTpList_7.get(key), value);
			break;
		case 7:
			MySharePre.setSharePreInt(MySharePre.SatTpList_8.get(key), value);
			break;
		}
	}

	/**
	 * get tp position.
	 * 
	 * @param whatSat
	 *            :default value is -1234
	 */
	public static int[] getTPSettingTpPosition(int whatSat) {
		// Stays all zeros when whatSat is outside 0 to 7, because no case fills it.
		int[] returnArray = new int[4];
		if (whatSat == DEFAULT_GET_CURRENT_SAT) {
			whatSat = getCurrentSat();
		}
		// Index 0 reads the keys without a suffix, and index n from 1 to 7 reads keys ending in
		// "_" plus n+1; keys never written fall back to 0, 1, 2 and 3.
		switch (whatSat) {
		case 0:
			returnArray[0] = MySharePre.getSharePreInt("tpsetting_tp_one", 0);
			returnArray[1] = MySharePre.getSharePreInt("tpsetting_tp_two", 1);
			returnArray[2] = MySharePre.getSharePreInt("tpsetting_tp_three", 2);
			returnArray[3] = MySharePre.getSharePreInt("tpsetting_tp_four", 3);
			break;
		case 1:
			returnArray[0] = MySharePre.getSharePreInt("tpsetting_tp_one_2", 0);
			returnArray[1] = MySharePre.getSharePreInt("tpsetting_tp_two_2", 1);
			returnArray[2] = MySharePre.getSharePreInt("tpsetting_tp_three_2", 2);
			returnArray[3] = MySharePre.getSharePreInt("tpsetting_tp_four_2", 3);
			break;
		case 2:
			returnArray[0] = MySharePre.getSharePreInt("tpsetting_tp_one_3", 0);
			returnArray[1] = MySharePre.getSharePreInt("tpsetting_tp_two_3", 1);
			returnArray[2] = MySharePre.getSharePreInt("tpsetting_tp_three_3", 2);
			returnArray[3] = MySharePre.getSharePreInt("tpsetting_tp_four_3", 3);
			break;
		case 3:
			returnArray[0] = MySharePre.getSharePreInt("tpsetting_tp_one_4", 0);
			returnArray[1] = MySharePre.getSharePreInt("tpsetting_tp_two_4", 1);
			returnArray[2] = MySharePre.getSharePreInt("tpsetting_tp_three_4", 2);
			returnArray[3] = MySharePre.getSharePreInt("tpsetting_tp_four_4", 3);
			break;
		case 4:
			returnArray[0] = MySharePre.getSharePreInt("tpsetting_tp_one_5", 0);
			returnArray[1] = MySharePre.getSharePreInt("tpsetting_tp_two_5", 1);
			returnArray[2] = MySharePre.getSharePreInt("tpsetting_tp_three_5", 2);
			returnArray[3] = MySharePre.getSharePreInt("tpsetting_tp_four_5", 3);
			break;
		case 5:
			returnArray[0] = MySharePre.getSharePreInt("tpsetting_tp_one_6", 0);
			returnArray[1] = MySharePre.getSharePreInt("tpsetting_tp_two_6", 1);
			returnArray[2] = MySharePre.getSharePreInt("tpsetting_tp_three_6", 2);
			returnArray[3] = MySharePre.getSharePreInt("tpsetting_tp_four_6", 3);
			break;
		case 6:
			returnArray[0] = MySharePre.getSharePreInt("tpsetting_tp_one_7", 0);
			returnArray[1] = MySharePre.getSharePreInt("tpsetting_tp_two_7", 1);
			returnArray[2] = MySharePre.getSharePreInt("tpsetting_tp_three_7", 2);
			returnArray[3] = MySharePre.getSharePreInt("tpsetting_tp_four_7", 3);
			break;
		case 7:
			returnArray[0] = MySharePre.getSharePreInt("tpsetting_tp_one_8", 0);
			returnArray[1] = MySharePre.getSharePreInt("tpsetting_tp_two_8", 1);
			returnArray[2] = MySharePre.getSharePreInt("tpsetting_tp_three_8", 2);
			returnArray[3] = MySharePre.getSharePreInt("tpsetting_tp_four_8", 3);
			break;
		}
		return returnArray;
	}
}
