/*
 * Formats raw integer signal readings into display strings, and raises level figures by fixed
 * offsets. Most readings are held in tenths, so 125 shows as 12.5. Each formatter reserves
 * placeholder or bounded text for zero and out-of-range values, and showBer and showBerIndex
 * derive the same exponent from a value's digit count.
 */
package com.lormerio.sateliteonerel.util;

public class UtilsMoreData {
    /**
     * Zero shows "---dB". Any other value prints in tenths, so 125 gives "12.5dB", and a negative
     * keeps its sign.
     */
    public static String showCN(long tempCN) {
        String temp = "";
        if (tempCN == 0) {
            temp = "---dB";
        } else {
            float data = tempCN / 10f;
            temp = String.valueOf(data) + "dB";
        }
        return temp;
    }

    /**
     * when MER > 180 value = ">18"
     * when 0 < MER < 32 value = "<3.2"
     */
    public static String showMer(long tempMER) {
        // From 32 to 180 the value prints in tenths, so 95 gives "9.5dB"; negatives also reach
        // that branch. Zero gives "---dB" because the unit is appended after every branch.
        String temp = "";
        if (tempMER == 0) {
            temp = "---";
        } else if(0 < tempMER && tempMER < 32){
            temp = "<3.2";
        } else if(tempMER > 180){
            temp = ">18";
        }else{
            float data = tempMER / 10f;
            temp = temp + data;
        }
        return temp + "dB";
    }

    /**
     * Adds an offset chosen by band and caps the result at 100, so 85 becomes 93 and 95 becomes
     * 100; zero and negatives return unchanged. Because the offset drops between bands, 50 becomes
     * 63 while 51 becomes 62.
     */
    public static int getStrength(int level) {
        if(level > 90){
            level += 5;
        }else if(90 >= level && level > 80){
            level += 8;
        }else if(80 >= level && level > 70){
            level += 9;
        }else if(70 >= level && level > 60){
            level += 8;
        }else if(60 >= level && level > 50){
            level += 11;
        }else if(50 >= level && level > 0){
            level += 13;
        }
        return Math.min(level, 100);
    }

    /**
     * Applies getStrength's offsets scaled by ten, then formats the result in tenths: 650 becomes
     * 730 and shows "73.0dBuV".
     */
    public static String showLevel(long level) {
        String temp = "";

        if(level > 900 ){
            level += 50;
        }else if(900 >= level && level > 800){
            level += 80;
        }else if(800 >= level && level > 700){
            level += 90;
        }else if(700 >= level && level > 600){
            level += 80;
        }else if(600 >= level && level > 500){
            level += 110;
        }else if(500 >= level && level > 0){
            level += 130;
        }

        // After the offset, any raw value from 0 to 170 ends at or below 300 and shows "---dBuV".
        // Raw 190 becomes 320 and shows "<32.0dBuV"; raw 920 becomes 970 and shows ">97.0dBuV".
        if (level > 1000) {
            temp = ">1000";
        } else if (level <= 300) {
            temp = "---";
        }else if (350 >= level && level > 300) {
            float data = level / 10f;
            temp = "<" + data;
        } else if (1000 >= level && level > 950) {
            float data = level / 10f;
            temp = ">" + data;
        } else if (950 >= level && level > 350) {
            float data = level / 10f;
            temp = temp + data;
        }
        return temp + "dBuV";
    }

    /**
     * Mid-range values become a mantissa built from the leading digit and the next two, with an
     * exponent one less than the digit count: 4567 gives "4.56E-3". Values reaching that branch
     * are at least 300, so the substrings always have three digits to take.
     */
    public static String showBer(long tempBER) {
        String temp = "";
        if (tempBER < 300) {
            temp = "<1.00E-7";
        } else if (tempBER > 950000) {
            temp = ">1.00E-1";
        } else {
            String berStr = String.valueOf(tempBER);
            int index = berStr.length() - 1;
            String tempStr1 = berStr.substring(0, 1);
            String tempStr2 = berStr.substring(1, berStr.length());
            temp = tempStr1 + "." + tempStr2.substring(0, 2) + "E-" + index;
        }
        return temp;
    }

    /**
     * Counts the value's digits minus one by repeated division, which is the exponent showBer
     * prints, and subtracts it from maxIndex: 4567 with maxIndex 7 gives 4. Below 300 the result
     * is 0, and above 950000 it is maxIndex.
     */
    public static int showBerIndex(long tempBER, int maxIndex) {
        int index = 0;
        if (tempBER < 300) {
            index = 0;
        } else {
            if (tempBER <= 950000) {
                String berStr = String.valueOf(tempBER);
                int tempIndex = berStr.length() - 1;
                String tempStr1 = berStr.substring(0, 1);
                String tempStr2 = berStr.substring(1, berStr.length());
                String temp = tempStr1 + "." + tempStr2.substring(0, 2) + "E-" + tempIndex;
                int temp1 = 0;
                while (tempBER / 10 > 0) {
                    temp1++;
                    tempBER /= 10;
                }
                index = maxIndex - temp1;
            } else {
                index = maxIndex + 0;
            }
        }
        return index;
    }

}
