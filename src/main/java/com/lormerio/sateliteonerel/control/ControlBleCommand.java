/*
 * Builds the hex command strings sent to the device and routes the device's hex replies to the
 * registered IBleRespond listener. One shared instance holds the reply listener, the data-failure
 * callback and a list of transponder slots whose encoding failed. Each request starts with a
 * GattBluetoothType prefix. The transponder requests append per-transponder fields built by
 * getOneTpData and report failed slots through the failure callback. Replies are dispatched on
 * their first four hex characters.
 */
package com.lormerio.sateliteonerel.control;

import android.text.TextUtils;

import com.lormerio.sateliteonerel.bluetooth.util.DataSwitchUtils;
import com.lormerio.sateliteonerel.bluetooth.util.GattBluetoothType;
import com.lormerio.sateliteonerel.entity.DbSatEntity;
import com.lormerio.sateliteonerel.entity.DbTransponderEntity;
import com.lormerio.sateliteonerel.imple.IBleRespond;
import com.lormerio.sateliteonerel.imple.IFail;
import com.lormerio.sateliteonerel.util.DLog;
import com.lormerio.sateliteonerel.util.Utils;
import com.lormerio.sateliteonerel.util.UtilsDTV;

import java.util.ArrayList;
import java.util.Map;

/**
 * bluetooth command create and deal with callback information.
 *
 */
public class ControlBleCommand {

    /**
     * Created on first use by getInstance; later calls return this same object.
     */
    private static ControlBleCommand mControlBleCommand = null;
    /**
     * Number of transponder groups in a change request; requestChangeTp pads with zero groups up
     * to this count.
     */
    private static int TP_CHANGE_COUNT = 4;

    /**
     * Marker returned by getOneTpData when any field is -1; checkCommandFail looks for it inside
     * built commands.
     */
    public static String BLE_COMMAND_ERROR = "error";
    private IBleRespond mIBleRespond;
    private IFail.IBleDataFailCallback mIBleDataFailCallback;
    /**
     * One-based slot numbers that failed to encode in the latest request. The same list object
     * goes to the failure callback each time and is cleared at the start of the next request.
     */
    private ArrayList<Integer> mListTPErrorData = new ArrayList<>();

    private ControlBleCommand() {
    }

    public static synchronized ControlBleCommand getInstance() {
        if (null == mControlBleCommand) {
            mControlBleCommand = new ControlBleCommand();
        }
        return mControlBleCommand;
    }

    public void setIBleRespondCallback(IBleRespond iBleRespond) {
        this.mIBleRespond = iBleRespond;
    }

    /**
     * Must be set before requestTpOnlyOne or requestChangeTp, since both invoke this callback
     * without a null check.
     */
    public void setIFailBleDataCallback(IFail.IBleDataFailCallback iBleDataFailCallback) {
        mIBleDataFailCallback = iBleDataFailCallback;
    }

    /**
     * set BLE respond data,and call back to Interface IBleRespond.
     *
     * @param byteValue command.
     */
    public void setBleRespondData(byte[] byteValue) {

        // Replies are matched as hex text, so prefixes are compared case-insensitively against the
        // GattBluetoothType strings.
        String strValue = DataSwitchUtils.bytesToHexString(byteValue);
        // With no listener, or an empty conversion, the reply is dropped silently.
        if (Utils.isNull(mIBleRespond) || TextUtils.isEmpty(strValue)) {
            return;
        }
        // A reply of four hex characters (two bytes) or fewer has nothing beyond a prefix and is
        // reported whole as an error.
        if (strValue.length() > 4) {
            String substring = strValue.substring(0, 4);
            if (GattBluetoothType.BLE_COM_TEST.equalsIgnoreCase(substring)) {
                mIBleRespond.respondTest(strValue);
            } else if (GattBluetoothType.BLE_COM_CHIP_ID
                    .equalsIgnoreCase(substring)) {
                mIBleRespond.respondChipId(strValue);
            } else if (GattBluetoothType.BLE_COM_TP_ONLY_ONE
                    .equalsIgnoreCase(substring)) {
                // The last byte is a status; B1 or BF means the device rejected the
                // single-transponder request, and the error is labelled A5F2.
                String respondStatus = strValue.substring(strValue.length() - 2, strValue.length());
                if (GattBluetoothType.BLE_RESPOND_ERROR
                        .equalsIgnoreCase(respondStatus)
                        || GattBluetoothType.BLE_RESPOND_NULL
                        .equalsIgnoreCase(respondStatus)) {
                    mIBleRespond.respondError(GattBluetoothType.BLE_COM_TP_ONLY_ONE + "::"
                            + strValue);
                } else {
                    mIBleRespond.respondTpOnlyOne(strValue);
                }
            } else if (GattBluetoothType.BLE_COM_STATUS
                    .equalsIgnoreCase(substring)) {
                // Lock, power and quality need hex characters 4 to 9, so a shorter status reply is
                // reported as a status error.
                if (strValue.length() < 10) {
                    mIBleRespond.respondError(GattBluetoothType.BLE_COM_STATUS);
                } else {
                    long cn = 0;
                    long level = 0;
                    long mer = 0;
                    long ber = 0;
                    // Longer replies also carry fields read from the end: a 32-character reply
                    // gives cn from characters 8 to 11, level 12 to 15, mer 16 to 23 and ber 24 to
                    // 31. respondStatusEnterMore is called before respondStatus.
                    if (strValue.length() > 24) {
                        cn = Long.parseLong(strValue.substring(strValue.length() - 24, strValue.length() - 20), 16);
                        level = Long.parseLong(strValue.substring(strValue.length() - 20, strValue.length() - 16), 16);
                        mer = Long.parseLong(strValue.substring(strValue.length() - 16, strValue.length() - 8), 16);
                        ber = Long.parseLong(strValue.substring(strValue.length() - 8, strValue.length()), 16);
                        mIBleRespond.respondStatusEnterMore(cn, level, mer, ber);
                    }
                    // Each of these is one byte, so each lies in the range 0 to 255.
                    int lock = Integer.parseInt(strValue.substring(4, 6), 16);
                    int power = Integer.parseInt(strValue.substring(6, 8), 16);
                    int quality = Integer.parseInt(strValue.substring(8, 10), 16);

                    mIBleRespond.respondStatus(lock, power, quality);
                }
            } else if (GattBluetoothType.BLE_COM_TP_CHANGE
                    .equalsIgnoreCase(substring)) {
                mIBleRespond.respondTpChange(strValue);
            } else if (GattBluetoothType.BLE_COM_ENTER_MORE
                    .equalsIgnoreCase(substring)) {
                mIBleRespond.respondEnterMore(true);
            } else if (GattBluetoothType.BLE_COM_EXIT_MORE
                    .equalsIgnoreCase(substring)) {
                mIBleRespond.respondExitMore(true);

            } else if (GattBluetoothType.BLE_COM_RECOVERY
                    .equalsIgnoreCase(substring)) {
                mIBleRespond.respondRecoveryDevice(strValue);

            } else if (GattBluetoothType.BLE_COM_BUZZER
                    .equalsIgnoreCase(substring)) {
                mIBleRespond.respondBuzzer(strValue);
            } else if (GattBluetoothType.BLE_COM_BUZZER_GET_STATUS
                    .equalsIgnoreCase(substring)) {
                mIBleRespond.respondBuzzerGetStatus(strValue);
            } else if (GattBluetoothType.BLE_COM_CHECK_POWER
                    .equalsIgnoreCase(substring)) {
                mIBleRespond.respondCheckPower(strValue);
            } else {
                // A reply with a valid length but an unknown prefix is passed on whole.
                mIBleRespond.respondNoRequest(strValue);
            }
        } else {
            mIBleRespond.respondError(strValue);
        }
    }

    /**
     * request tp only one,only send one tp to device.
     *
     * @param mDbTransponderEntity current selected tp.
     * @param mSatEntitySelect     current selected sat.
     * @return command.
     */
    public String requestTpOnlyOne(DbTransponderEntity mDbTransponderEntity,
                                   DbSatEntity mSatEntitySelect) {
        // Cleared first so that failures from an earlier request are not reported again.
        mListTPErrorData.clear();
        StringBuffer sb = new StringBuffer();
        sb.append(GattBluetoothType.BLE_COM_TP_ONLY_ONE);
        String oneTpData = getOneTpData(mDbTransponderEntity, mSatEntitySelect);
        // A failure is recorded as slot 1, but the error marker is still appended, so the returned
        // command contains "error".
        if (checkCommandFail(oneTpData)) {
            mListTPErrorData.add(1);
        }
        sb.append(oneTpData);
        // Called even when nothing failed, with an empty list.
        mIBleDataFailCallback.bleDataSetFail(IFail.IBleDataFailCallback.FLAG_TP, mListTPErrorData);
        return sb.toString();
    }

    /**
     * request tp change,it contains four tp.
     *
     * @param map current tp list.
     * @return command
     */
    public String requestChangeTp(String satId,
                                  Map<Integer, DbTransponderEntity> map, DbSatEntity mSatEntitySelect) {
        mListTPErrorData.clear();
        int entityFail = 0;
        StringBuffer sb = new StringBuffer();
        sb.append(GattBluetoothType.BLE_COM_TP_CHANGE);
        sb.append(satId);
        // Keys are looked up as 0 to size-1, so a map with keys {0,1,3} queries key 2, gets null
        // and counts one missing entity.
        for (int i = 0; i < map.size(); i++) {
            DbTransponderEntity dbTransponderEntity = map.get(i);
            DLog.e("--------key = " + i);
            if (dbTransponderEntity != null) {
                String oneTpData = getOneTpData(dbTransponderEntity, mSatEntitySelect);
                if (checkCommandFail(oneTpData)) {
                    mListTPErrorData.add(i + 1);
                }
                sb.append(oneTpData);
            } else {
                entityFail++;
            }
        }
        // Zero groups for missing entities go after all present groups, not at the missing slot's
        // place.
        for (int i = 0; i < entityFail; i++) {
            sb.append("00000000");
        }
        // Pads to TP_CHANGE_COUNT groups: a two-entry map gets two more zero groups, and with more
        // than four entries the count is negative and nothing is added.
        int i = TP_CHANGE_COUNT - map.size();
        for (int j = 0; j < i; j++) {
            sb.append("00000000");
        }
        mIBleDataFailCallback.bleDataSetFail(IFail.IBleDataFailCallback.FLAG_TP, mListTPErrorData);
        return sb.toString();
    }

    /**
     * get one tp command.
     *
     * @param mDbTransponderEntity tp.
     * @return one tp command
     */
    public String getOneTpData(DbTransponderEntity mDbTransponderEntity,
                               DbSatEntity mSatEntitySelect) {
        int[] sendData = UtilsDTV.getSendData(mDbTransponderEntity, mSatEntitySelect);
        StringBuffer sb = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        // sb1 collects text for BToH: the decimal text of sendData[0] and sendData[1], followed by
        // the high bits of sendData[2].
        sb1.append(sendData[0]).append(sendData[1]);
        for (int i = 0; i < sendData.length; i++) {
            DLog.e("----------sendData  = " + sendData[i]);
            // Any field of -1 makes the whole result BLE_COMMAND_ERROR instead of a partial
            // command.
            if (sendData[i] == -1) {
                return BLE_COMMAND_ERROR;
            }
        }
        int k = sendData[2];
        String binaryString = Integer.toBinaryString(k);

        int binaryLength = binaryString.length();
        // The bits above the low 12 go into sb1: 10000 is 14 bits "10011100010000", giving "10";
        // 5000 is 13 bits, giving "0" then "1". Twelve bits or fewer give "00".
        int sub = binaryLength - 12;
        DLog.e("-----------------binaryString lenght = " + binaryLength);
        if (sub > 0) {
            if (sub == 2) {
                sb1.append(binaryString.substring(0, sub));
            } else {
                sb1.append(0).append(binaryString.substring(0, sub));
            }
        } else {
            sb1.append("0").append("0");
        }
        // The collected text is converted by BToH and becomes the first part of the result.
        String bToH = DataSwitchUtils.BToH(sb1.toString());
        sb.append(bToH);
        DLog.e("----------hexString  ::bToH = " + bToH);
        // Fields from index 2 onward are appended as hex; index 2 goes through appendStrLen with 3
        // and index 3 with 4, and later fields are appended as ten2sixteen returns them.
        for (int i = 2; i < sendData.length; i++) {
            int j = sendData[i];
            String ten2sixteen = DataSwitchUtils.ten2sixteen(j);
            if (i == 2) {
                ten2sixteen = DataSwitchUtils.appendStrLen(ten2sixteen, 3);
            } else if (i == 3) {
                ten2sixteen = DataSwitchUtils.appendStrLen(ten2sixteen, 4);
            }
            DLog.e("----------ten2sixteen = " + ten2sixteen);

            sb.append(ten2sixteen);
        }
        DLog.e("----------requestTpOnlyOne = " + sb.toString());
        return sb.toString();
    }

    /**
     * request enter more command.
     *
     * @return command.
     */
    public String requestEnterMore() {
        // A command with only a prefix and no payload; the device's reply comes back through
        // setBleRespondData.
        StringBuffer sb = new StringBuffer();
        sb.append(GattBluetoothType.BLE_COM_ENTER_MORE);
        return sb.toString();
    }

    /**
     * request exit more command.
     *
     * @return command
     */
    public String requestExitMore() {
        StringBuffer sb = new StringBuffer();
        sb.append(GattBluetoothType.BLE_COM_EXIT_MORE);
        return sb.toString();
    }

    /**
     * request current status.
     *
     * @return command.
     */
    public String requestStatus() {
        StringBuffer sb = new StringBuffer();
        sb.append(GattBluetoothType.BLE_COM_STATUS);
        return sb.toString();
    }

    /**
     * request test device, test command.
     *
     * @return command.
     */
    public String requestTest() {
        StringBuffer sb = new StringBuffer();
        sb.append(GattBluetoothType.BLE_COM_TEST);
        return sb.toString();
    }

    /**
     * request chip_id of this device.
     *
     * @return command.
     */
    public String requestChipId() {
        StringBuffer sb = new StringBuffer();
        sb.append(GattBluetoothType.BLE_COM_CHIP_ID);
        return sb.toString();
    }

    /**
     * request recovery factory of this device.
     *
     * @return command.
     */
    public String requestRecovryDevice() {
        StringBuffer sb = new StringBuffer();
        sb.append(GattBluetoothType.BLE_COM_RECOVERY);
        return sb.toString();

    }

    /**
     * request buzzer sound.
     *
     * @return command.
     */
    public String requestBuzzerSet(String data) {
        StringBuffer sb = new StringBuffer();
        sb.append(GattBluetoothType.BLE_COM_BUZZER);
        // data is appended as given after the prefix, with no checking.
        sb.append(data);
        return sb.toString();

    }

    /**
     * request check power.
     *
     * @return command.
     */
    public String requestCheckPower(String data) {
        StringBuffer sb = new StringBuffer();
        sb.append(GattBluetoothType.BLE_COM_CHECK_POWER);
        // data is appended as given after the prefix, with no checking.
        sb.append(data);
        return sb.toString();

    }

    /**
     * request buzzer.
     *
     * @return command .
     */
    public String requestBuzzerGetStatus() {
        StringBuffer sb = new StringBuffer();
        sb.append(GattBluetoothType.BLE_COM_BUZZER_GET_STATUS);
        return sb.toString();

    }

    /**
     * check command is fail or not.
     *
     * @return true fail,false not fail.
     */
    public static boolean checkCommandFail(String command) {
        // Counts as a failure when the text is null or empty, or when it contains the error marker
        // anywhere, which includes the transponder commands that embed it.
        return TextUtils.isEmpty(command) || command.contains(BLE_COMMAND_ERROR);
    }
}
