/*
 * Applies one of 17 fixed LNB presets, or a custom LOF pair read from SharedPreferences, to a
 * satellite entity and writes the same LOFs and threshold to its database row. checkLnbType
 * accepts exactly the LOF pairs that cases 0 through 16 of setLnbType produce, so a pair it
 * rejects can only come from the custom branch. setLnbType updates the in-memory entity before the
 * database write, so the entity holds the new values whatever the write returns.
 */
package com.lormerio.sateliteonerel.util;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.util.Log;

import com.lormerio.sateliteonerel.entity.DbSatEntity;

public class UtilsInstallation {
    private static final String TAG = UtilsInstallation.class.getSimpleName();
    /**
     * Preference keys holding the custom low and high LOFs that the default branch of setLnbType
     * reads.
     */
    public static final String LNB_TYPE_CUSTOM_LOW_LOF = "custom_low_lof";
    public static final String LNB_TYPE_CUSTOM_HIGH_LOF = "custom_high_lof";
    /**
     * Values stored through setLNBType: normal for every preset, custom for the preference-based
     * pair.
     */
    public static final int LNB_TYPE_ITEM_NORMAL = 0;
    public static final int LNB_TYPE_ITME_CUSTOM = 1;

    /**
     * Single-LOF presets are stored with equal low and high values, so the first fourteen clauses
     * require loLOF == hiLOF; the last three match the dual-LOF presets. For example, (9750,
     * 10600) returns true and (9750, 10700) returns false.
     */
    public static boolean checkLnbType(int loLOF, int hiLOF) {
        boolean returnBool = false;
        if ((loLOF == hiLOF && loLOF == 5150) ||
                (loLOF == hiLOF && hiLOF == 5750) ||
                (loLOF == hiLOF && hiLOF == 9750) ||
                (loLOF == hiLOF && hiLOF == 10600) ||
                (loLOF == hiLOF && hiLOF == 10700) ||
                (loLOF == hiLOF && hiLOF == 10750) ||
                (loLOF == hiLOF && hiLOF == 11250) ||
                (loLOF == hiLOF && hiLOF == 11300) ||
                (loLOF == hiLOF && hiLOF == 11475) ||
                (loLOF == hiLOF && hiLOF == 17250) ||
                (loLOF == hiLOF && hiLOF == 18250) ||
                (loLOF == hiLOF && hiLOF == 19250) ||
                (loLOF == hiLOF && hiLOF == 20250) ||
                (loLOF == hiLOF && hiLOF == 21200) ||
                (loLOF == 5150 && hiLOF == 5750) ||
                (loLOF == 9750 && hiLOF == 10600) ||
                (loLOF == 9750 && hiLOF == 10750)
                ) {
            returnBool = true;
        }
        return returnBool;
    }

    /**
     * lnbStatus picks the preset; any value outside 0 to 16, negatives included, falls to the
     * custom branch.
     */
    public static void setLnbType(DbSatEntity satInfo, int lnbStatus, SharedPreferences myPreferences, MyDatabasesHelper mDatabaseHelper) {
        // Each branch puts the same numbers into the entity setters and into these columns,
        // keeping the row in step with the entity.
        ContentValues values = new ContentValues();
        // Reset to normal first, so only the default branch leaves the custom marker set.
        satInfo.setLNBType(UtilsInstallation.LNB_TYPE_ITEM_NORMAL);
        int lnbThreshold = 0;
        switch (lnbStatus) {
            // Cases 0 through 13 are single-LOF presets whose low and high LOF are equal.
            case 0:
                satInfo.setLoLOF(5150);
                satInfo.setHiLOF(5150);
                values.put("lof_lo", 5150);
                values.put("lof_hi", 5150);
                lnbThreshold = 5150;
                break;
            // Although its LOF is 5750, this preset shares case 0's 5150 threshold, as do all
            // presets with LOFs below 8000.
            case 1:
                satInfo.setLoLOF(5750);
                satInfo.setHiLOF(5750);
                values.put("lof_lo", 5750);
                values.put("lof_hi", 5750);
                lnbThreshold = 5150;
                break;
            // Every preset with LOFs of 9750 or more, up to 21200, uses the 11700 threshold.
            case 2:
                satInfo.setLoLOF(9750);
                satInfo.setHiLOF(9750);
                values.put("lof_lo", 9750);
                values.put("lof_hi", 9750);
                lnbThreshold = 11700;
                break;
            case 3:
                satInfo.setLoLOF(10600);
                satInfo.setHiLOF(10600);
                values.put("lof_lo", 10600);
                values.put("lof_hi", 10600);
                lnbThreshold = 11700;
                break;
            case 4:
                satInfo.setLoLOF(10700);
                satInfo.setHiLOF(10700);
                values.put("lof_lo", 10700);
                values.put("lof_hi", 10700);
                lnbThreshold = 11700;
                break;
            case 5:
                satInfo.setLoLOF(10750);
                satInfo.setHiLOF(10750);
                values.put("lof_lo", 10750);
                values.put("lof_hi", 10750);
                lnbThreshold = 11700;
                break;
            case 6:
                satInfo.setLoLOF(11250);
                satInfo.setHiLOF(11250);
                values.put("lof_lo", 11250);
                values.put("lof_hi", 11250);
                lnbThreshold = 11700;
                break;
            case 7:
                satInfo.setLoLOF(11300);
                satInfo.setHiLOF(11300);
                values.put("lof_lo", 11300);
                values.put("lof_hi", 11300);
                lnbThreshold = 11700;
                break;
            case 8:
                satInfo.setLoLOF(11475);
                satInfo.setHiLOF(11475);
                values.put("lof_lo", 11475);
                values.put("lof_hi", 11475);
                lnbThreshold = 11700;
                break;
            case 9:
                satInfo.setLoLOF(17250);
                satInfo.setHiLOF(17250);
                values.put("lof_lo", 17250);
                values.put("lof_hi", 17250);
                lnbThreshold = 11700;
                break;
            case 10:
                satInfo.setLoLOF(18250);
                satInfo.setHiLOF(18250);
                values.put("lof_lo", 18250);
                values.put("lof_hi", 18250);
                lnbThreshold = 11700;
                break;
            case 11:
                satInfo.setLoLOF(19250);
                satInfo.setHiLOF(19250);
                values.put("lof_lo", 19250);
                values.put("lof_hi", 19250);
                lnbThreshold = 11700;
                break;
            case 12:
                satInfo.setLoLOF(20250);
                satInfo.setHiLOF(20250);
                values.put("lof_lo", 20250);
                values.put("lof_hi", 20250);
                lnbThreshold = 11700;
                break;
            case 13:
                satInfo.setLoLOF(21200);
                satInfo.setHiLOF(21200);
                values.put("lof_lo", 21200);
                values.put("lof_hi", 21200);
                lnbThreshold = 11700;
                break;
            // Cases 14 to 16 are the dual-LOF presets, matching the last three pairs accepted by
            // checkLnbType.
            case 14:
                satInfo.setLoLOF(5150);
                satInfo.setHiLOF(5750);
                values.put("lof_lo", 5150);
                values.put("lof_hi", 5750);
                lnbThreshold = 5150;
                break;
            case 15:
                satInfo.setLoLOF(9750);
                satInfo.setHiLOF(10600);
                values.put("lof_lo", 9750);
                values.put("lof_hi", 10600);
                lnbThreshold = 11700;
                break;
            case 16:
                satInfo.setLoLOF(9750);
                satInfo.setHiLOF(10750);
                values.put("lof_lo", 9750);
                values.put("lof_hi", 10750);
                lnbThreshold = 11700;
                break;
            // A missing preference yields 0 for that LOF. The type is marked custom, and the
            // threshold is 11700 whatever values are stored.
            default:
                satInfo.setLNBType(LNB_TYPE_ITME_CUSTOM);
                int maxValue = 0;
                int minValue = 0;
                minValue = myPreferences.getInt(LNB_TYPE_CUSTOM_LOW_LOF, 0);
                maxValue = myPreferences.getInt(LNB_TYPE_CUSTOM_HIGH_LOF, 0);
                satInfo.setLoLOF(minValue);
                satInfo.setHiLOF(maxValue);
                values.put("lof_lo", minValue);
                values.put("lof_hi", maxValue);
                lnbThreshold = 11700;
                break;
        }
        // Every branch above sets a non-zero threshold, so the threshold is written on each call.
        if (lnbThreshold != 0) {
            satInfo.setLofThreshold(lnbThreshold);
            values.put("lof_threshold", lnbThreshold);
        }
        // The row is addressed by the entity's database id. editSateData's result is only logged,
        // so the caller never learns whether the write succeeded.
        int scan_id = satInfo.getDbId();
        boolean editBoo = mDatabaseHelper.editSateData(scan_id, values);

        Log.e(TAG, "---------------editSateData= " + editBoo);
    }
}
