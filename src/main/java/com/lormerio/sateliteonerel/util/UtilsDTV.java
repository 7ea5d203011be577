/*
 * Converts a transponder's frequency, polarization and symbol rate into the four values that
 * getSendData hands on. It chooses between a satellite's low and high LNB local oscillator
 * frequency (LOF) and derives an offset that must land within 950 to 2150 of that LOF. Satellites
 * whose high LOF is below 8000 take a path where the LOF sits above the transponder; all others
 * take a path where it sits below. checkFrequency and checkSymbol give range checks on the same
 * scale of values.
 */
package com.lormerio.sateliteonerel.util;

import com.lormerio.sateliteonerel.entity.DbSatEntity;
import com.lormerio.sateliteonerel.entity.DbTransponderEntity;

public class UtilsDTV {

    public static final int LOF_MIDDLE_LO = 950;
    public static final int LOF_MIDDLE_HI = 2150;

    /**
     * Returns {flag, offset}: flag 0 for the low LOF and 1 for the high one, or both -1 when
     * neither LOF puts the offset in range. Example: frequency 3800 with low LOF 5150 gives {0,
     * 1350}.
     */
    public static int[] get22KAndMiddleFre(int frequency, DbSatEntity dbSatEntity) {
        int[] data = new int[2];
        data[0] = -1;
        data[1] = -1;
        int loLOF = dbSatEntity.getLoLOF();
        int hiLOF = dbSatEntity.getHiLOF();
        if (8000 > hiLOF) {
            boolean isLowLof = checkLofFroCTp(frequency, loLOF);
            boolean isHiLof = checkLofFroCTp(frequency, hiLOF);

            if (isLowLof) {
                data[0] = 0;
                data[1] = loLOF - frequency;
            } else if (isHiLof) {
                data[0] = 1;
                data[1] = hiLOF - frequency;
            } else {
                data[0] = -1;
                data[1] = -1;
            }
        } else {//ku
            boolean isLowLof = checkLofFroKuTp(frequency, loLOF);
            boolean isHiLof = checkLofFroKuTp(frequency, hiLOF);
            // At or above 11700 the high LOF is tried first, and below it the low LOF is. Example:
            // 12000 with LOFs 9750 and 10600 gives {1, 1400}, since only 10600 lies within 950 to
            // 2150 below it.
            if (frequency >= 11700) {
                if (isHiLof) {
                    data[0] = 1;
                    data[1] = frequency - hiLOF;
                } else if (isLowLof) {
                    data[0] = 0;
                    data[1] = frequency - loLOF;
                } else {
                    data[0] = -1;
                    data[1] = -1;
                }
            } else {
                if (isLowLof) {
                    data[0] = 0;
                    data[1] = frequency - loLOF;
                } else if (isHiLof) {
                    data[0] = 1;
                    data[1] = frequency - hiLOF;
                } else {
                    data[0] = -1;
                    data[1] = -1;
                }
            }
        }
        return data;
    }

    /**
     * True when lof lies in [tp + 950, tp + 2150], so that lof minus tp is a usable offset.
     */
    private static boolean checkLofFroCTp(int tp, int lof) {
        boolean isLof = false;
        int left = tp + LOF_MIDDLE_LO;
        int right = tp + LOF_MIDDLE_HI;
        if (lof >= left && lof <= right) {
            isLof = true;
        }
        return isLof;
    }

    /**
     * True when lof lies in [tp - 2150, tp - 950], so that tp minus lof is a usable offset.
     */
    private static boolean checkLofFroKuTp(int tp, int lof) {
        boolean isLof = false;
        int left = tp - LOF_MIDDLE_LO;
        int right = tp - LOF_MIDDLE_HI;
        if (lof >= right && lof <= left) {
            isLof = true;
        }
        return isLof;
    }

    /**
     * Packs {polarization code, LOF flag, offset, symbol rate}; a slot holds -1 only where getPol
     * or get22KAndMiddleFre produced -1.
     */
    public static int[] getSendData(DbTransponderEntity mDbTransponderEntity, DbSatEntity mSatEntitySelect) {
        int[] data = new int[4];
        data[0] = -1;
        data[1] = -1;
        data[2] = -1;
        data[3] = -1;
        // Frequency and symbol rate are stored 1000 times larger than the LOF scale, so integer
        // division brings them down and drops any remainder.
        int fre = mDbTransponderEntity.getFrequency() / 1000;
        int pol = getPol(mDbTransponderEntity);
        int symbol = mDbTransponderEntity.getSymbol() / 1000;
        int[] temp = UtilsDTV.get22KAndMiddleFre(fre, mSatEntitySelect);
        data[0] = pol;
        data[1] = temp[0];
        data[2] = temp[1];
        data[3] = symbol;
        return data;
    }

    /**
     * A stored polarization of 0 is sent as 1 and 1 as 0; any other value yields -1.
     */
    private static int getPol(DbTransponderEntity mDbTransponderEntity) {
        int pol = -1;
        switch (mDbTransponderEntity.getPolarization()) {
            case 0:
                pol = 1;
                break;
            case 1:
                pol = 0;
                break;
        }
        return pol;
    }

    /**
     * Below 8000 the accepted span runs from loLof - 2150 to hiLof - 950, otherwise from loLof +
     * 950 to hiLof + 2150. For example, LOFs 9750 and 10600 accept 10700 through 12750.
     */
    public static boolean checkFrequency(int frequency, DbSatEntity satInfo) {
        boolean enable;
        int loLof = satInfo.getLoLOF();
        int hiLof = satInfo.getHiLOF();
        if (8000 > hiLof) {
            int minValue = loLof - LOF_MIDDLE_HI;
            int maxValue = hiLof - LOF_MIDDLE_LO;
            enable = (frequency >= minValue && frequency <= maxValue);
        } else {
            int minValue = loLof + LOF_MIDDLE_LO;
            int maxValue = hiLof + LOF_MIDDLE_HI;
            enable = (frequency >= minValue && frequency <= maxValue);
        }
        return enable;
    }

    /**
     * Both bounds, 1000 and 45000, are inclusive.
     */
    public static boolean checkSymbol(int symbol) {
        boolean enable = false;
        if (symbol >= 1000 && symbol <= 45000) {
            enable = true;
        }
        return enable;
    }
}
