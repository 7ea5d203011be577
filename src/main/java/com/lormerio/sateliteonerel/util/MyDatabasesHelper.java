/*
 * Manages the app's satellite database. On construction it copies the bundled builtin.db into the
 * app's databases directory unless two shared-preference flags are both set. It then opens that
 * file through DatabaseHelper and keeps one writable handle that every other method uses.
 * getSateListFromDB reads satellite rows, filtered by a service source id, into DbSatEntity
 * objects and records the list positions of satellites at some orbital positions.
 * getTsListBySateNode loads and caches a satellite's transponder rows, and uses those positions to
 * note where certain transponders sit in its list, so it needs the satePos of a list from the
 * latest getSateListFromDB call. The remaining methods update, insert, look up and delete rows by
 * db_id.
 */
package com.lormerio.sateliteonerel.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.lormerio.sateliteonerel.R;
import com.lormerio.sateliteonerel.entity.DbSatEntity;
import com.lormerio.sateliteonerel.entity.DbTransponderEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The SdCardPath lint check is suppressed for the hard-coded /data/data default of
 * APK_Databases_PATH; the constructor replaces that value from getFilesDir before copyFile reads
 * it.
 */
@SuppressLint("SdCardPath")
public class MyDatabasesHelper {
    /**
     * Satellite rows map to DbSatEntity and transponder rows to DbTransponderEntity; a transponder
     * row's db_sat_para_id holds its satellite's db_id, which is how getTsListBySateNode and
     * addTpData link the two tables.
     */
    public static final String TABLE_SAT = "sat_para_table";
    public static final String TABLE_TS = "ts_table";
    /**
     * getSateListFromDB sets NORMAL when UtilsInstallation.checkLnbType accepts the row's lof_lo
     * and lof_hi pair, otherwise CUSTOM.
     */
    public static final int LNB_TYPE_ITEM_NORMAL = 0;
    public static final int LNB_TYPE_ITME_CUSTOM = 1;

    private static final String TAG = MyDatabasesHelper.class.getSimpleName();
    /**
     * The same name is the copy target under getDatabasePath and the name passed to
     * DatabaseHelper, so the imported file and the opened file stay the same only while both use
     * this constant.
     */
    private static final String APK_DATABASE_IMPORT_NAME = "builtin.db";
    /**
     * Preference key checked by the constructor; if it is missing or false, the import runs again,
     * so changing this string makes existing installs reimport once.
     */
    private static final String UPDATE_DB = "aa"; //更新数据库的标识

    int ii;

    private Context mContext;

    /**
     * Only a default; the constructor overwrites it before anything reads it.
     */
    private String APK_Databases_PATH = "/data/data/com.lormerio.sateliteone/databases";
    private SQLiteDatabase mOpenOrCreateDatabase;
    /**
     * List indices within one satellite's transponder list, written by getTsListBySateNode when a
     * matching transponder is found; they start at 0 and are never reset, so a value can remain
     * from an earlier satellite.
     */
    private int mIndexNC, mIndexOrangePL, mIndexPolsat, mIndexSmart, mIndexTnkhd;
    /**
     * mSateSelectedTotalNum is reset to 0 on each getSateListFromDB call and counts rows whose
     * selected column is non-zero; mCurSatePos is only read in a log message here.
     */
    private int mSateSelectedTotalNum, mCurSatePos;
    private int mIndexSkylink, mIndexTnt, mIndex235E, mIndex192E, mIndex282E, mIndexNordig;
    /**
     * The index, within the list last built by getSateListFromDB, of the satellite with the
     * matching sat_longitude, or -1 if that list had none; all six are reset at the start of each
     * call.
     */
    private int mSatIndex10W = -1;
    private int mSatIndex90E = -1;
    private int mSatIndex130E = -1;
    private int mSatIndex192E = -1;
    private int mSatIndex235E = -1;
    private int mSatIndex282E = -1;
    private int mIndex130E;
    private int mIndex90E;

    /**
     * getTsListBySateNode assigns this only while it is -1, and nothing in this class sets it back
     * to -1.
     */
    public int mCurTpPos = -1;

    /**
     * List positions of rows whose selected column is non-zero, appended by getSateListFromDB; it
     * is never cleared here, so repeated calls keep adding entries to the earlier ones.
     */
    private LinkedList<Integer> mSatIndexs = new LinkedList<>();

    public MyDatabasesHelper(Context context) {
        mContext = context;
        // Rebuilt from the app's data directory: if getFilesDir() is <app dir>/files, its parent
        // plus "/databases" gives <app dir>/databases.
        APK_Databases_PATH = mContext.getFilesDir().getParent() + "/databases";

        //不包含数据库标识，则进行清理数据库，然后完成数据库导入的步骤
        if (!MySharePre.getSharePreBoolean("load_database", false) || !MySharePre.getSharePreBoolean(UPDATE_DB, false)) {
            //先清理数据，然后再拷贝数据
            MySharePre.clearAll(true);
            // The raw stream is opened only for an import; copyFile closes it.
            InputStream inputStream = context.getResources().openRawResource(R.raw.builtin);
            // The stream copy runs before DatabaseHelper opens the file below, so the handle is
            // opened on the freshly imported database, not on an old one.
            copyFile(inputStream); //导入数据库
            // Both flags are written after the copy, so later constructions see them both true and
            // skip the import, going straight to opening the file.
            MySharePre.setSharePreBoolean(UPDATE_DB, true);
            MySharePre.setSharePreBoolean("load_database", true);
        }

        // Opened with version 2 after any import; the resulting handle is kept and shared by every
        // method, and this class never closes it.
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context, APK_DATABASE_IMPORT_NAME, null, 2);
        mOpenOrCreateDatabase = mDatabaseHelper.getWritableDatabase();
    }

    /**
     * Callers get the same handle the helper uses, so their reads and writes hit the same imported
     * file.
     */
    public SQLiteDatabase getWritableDatabase() {
        return mOpenOrCreateDatabase;
    }

    /**
     * 获取卫星表的记录数目
     */
    public int getCount() {
        // The table-name logging runs before every count; the count itself is a full-table query
        // on TABLE_SAT with no filter.
        exportData();
        Cursor query = mOpenOrCreateDatabase.query(TABLE_SAT, null, null, null, null, null, null);
        // -1 is only returned if query gives null, and an empty table gives 0.
        if (query == null) {
            return -1;
        }
        int count = query.getCount();
        query.close();
        return count;
    }

    /**
     * 打印数据库中的表名
     */
    public void exportData() {
        // sqlite_master lists every schema object, so the logged names include indexes, views and
        // triggers as well as tables.
        String sql = "SELECT * FROM sqlite_master";
        Cursor cur = mOpenOrCreateDatabase.rawQuery(sql, new String[]{});
        cur.moveToFirst();
        // Each moveToNext raises the position by one, so the loop stops when the position reaches
        // getCount, just past the last row.
        while (cur.getPosition() < cur.getCount()) {
            String tableName = cur.getString(cur.getColumnIndex("name"));
            Log.e(TAG, "---------------------tableName = " + tableName);
            cur.moveToNext();
        }
        cur.close();
        return;
    }

    /**
     * 从raw文件直接复制
     */
    private boolean copyFile(InputStream inputStream) {
        // Copies the whole stream into builtin.db under getDatabasePath in a single buffer.
        // Returns true on success and false on IOException, and the finally block closes the input
        // stream on every path.
        Log.i(TAG, "copyFile filePath = ");
        boolean isSuccess = false;
        try {
            // This one value sizes the buffer, bounds the read loop and sets the write length, so
            // the copied size is whatever available() reports here.
            int lenght = inputStream.available();
            File book_file = mContext.getDatabasePath(APK_DATABASE_IMPORT_NAME);
            Log.i(TAG, "fileName: " + book_file.getAbsolutePath());

            Log.i(TAG, "fileName1 getFilesDir: " + mContext.getFilesDir().getParent());
            // Creates the databases directory with mkdir when it is absent, so createNewFile on
            // the database file has a parent directory to work in.
            File file = new File(APK_Databases_PATH);
            if (!file.exists()) {
                file.mkdir();
                Log.e(TAG, "copyFile filePath = file0000000");
            } else {
                Log.e(TAG, "copyFile filePath = file1111111111111");
            }

            // An existing file is deleted and recreated so that the append-mode stream below
            // starts on an empty file; without the delete, the new bytes would follow the old
            // database's bytes.
            if (!book_file.exists()) {
                boolean ok = book_file.createNewFile();
                Log.e(TAG, "copyFile filePath = " + "1111111111111" + ok);
                book_file.canWrite();
            } else {
                book_file.canWrite();
                book_file.delete();
                book_file.createNewFile();
                Log.e(TAG, "copyFile filePath = 2222222222222");
            }

            // Append mode is harmless here because the file was just made empty.
            FileOutputStream fos = new FileOutputStream(book_file, true);
            byte[] buffer = new byte[lenght];
            int count = 0;
            // Each read adds the number of bytes it got to count and asks only for the rest. For
            // example, with a length of 4096 and a first read of 1024 bytes, the next call reads
            // up to 3072 bytes at offset 1024.
            while (count < lenght) {
                Log.i(TAG, "reading.......");
                count += inputStream.read(buffer, count, lenght - count);
            }
            fos.write(buffer, 0, lenght);
            fos.flush();
            inputStream.close();
            fos.close();

            Log.i(TAG, "save end");
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            // Also reached after an IOException, so the input stream is closed even when the copy
            // stops part way.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Same single-buffer copy, but from a file path, and without creating the databases directory
     * first. Returns true on success and false on IOException.
     */
    private boolean copyFile(String filePath) {
        Log.i(TAG, "copyFile filePath = " + filePath);
        boolean isSuccess = false;
        try {
            InputStream inputStream = new FileInputStream(filePath);
            int lenght = inputStream.available();
            // The target name is the text after the last '/'. For example, "/x/y/foo.db" gives
            // "foo.db"; a path without '/' gives lastIndexOf -1, so the index is 0 and the whole
            // string is used.
            File book_file = mContext.getDatabasePath(filePath.substring(filePath.lastIndexOf("/") + 1));
            Log.i(TAG, "fileName: " + book_file.getAbsolutePath());
            if (!book_file.exists()) {
                book_file.createNewFile();
            } else {
                book_file.canWrite();
                book_file.delete();
                book_file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(book_file, true);
            byte[] buffer = new byte[lenght];
            int count = 0;
            while (count < lenght) {
                Log.i(TAG, "reading.......");
                count += inputStream.read(buffer, count, lenght - count);


            }
            fos.write(buffer, 0, lenght);
            fos.flush();
            inputStream.close();
            fos.close();

            Log.i(TAG, "save end");
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * 从数据库读取卫星列表
     */
    public List<DbSatEntity> getSateListFromDB(int curServiceSourceID) {
        // Returns null when the cursor is null or the query has no rows, otherwise one DbSatEntity
        // per row in cursor order. It also resets the selection count and the six satellite
        // indices, then refills them from the rows it reads.
        Log.i(TAG, "getSateListFromDB: enter");
        List<DbSatEntity> satInfoNodeList = null;
        mSateSelectedTotalNum = 0;
        mSatIndex10W = -1;
        mSatIndex90E = -1;
        mSatIndex130E = -1;
        mSatIndex192E = -1;
        mSatIndex235E = -1;
        mSatIndex282E = -1;
        String select = null;
        // The chosen filter is the query's selection; a non-empty one also marks every row it
        // returns as selected further down.
        switch (curServiceSourceID) {
            // Source 0, and any id not listed in this switch, leaves select null, so every
            // satellite is returned and its selected flag comes only from the column.
            case 0:
                Log.i(TAG, "show all sat");
                break;

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
                // The selection is raw SQL joined with "or", so a row matches if sat_longitude
                // equals any one of the four values.
                select = ContactsUtil.SAT_LONGITUDE + " = 282 or "
                        + ContactsUtil.SAT_LONGITUDE + " = 130 or "
                        + ContactsUtil.SAT_LONGITUDE + " = 192 or "
                        + ContactsUtil.SAT_LONGITUDE + " = 235";
                break;
            case 8:
                select = ContactsUtil.SAT_LONGITUDE + " = 90 or "
                        + ContactsUtil.SAT_LONGITUDE + " = 130 or "
                        + ContactsUtil.SAT_LONGITUDE + " = 192 or "
                        + ContactsUtil.SAT_LONGITUDE + " = 235";
                break;
            case 11:
                // Uses "and": both the longitude and the LOF_HI value must match.
                select = ContactsUtil.SAT_LONGITUDE + " = -10 and " + ContactsUtil.LOF_HI + "=10600";
                break;

            case 12:
                select = ContactsUtil.SAT_LONGITUDE + " = 130";
                break;
            case 13:
                select = ContactsUtil.SAT_LONGITUDE + " = 130";
                break;
            case 14:
                select = ContactsUtil.SAT_LONGITUDE + " = 130";
                break;
            case 15:
                select = ContactsUtil.SAT_LONGITUDE + " = 130";
                break;
            case 16:
                select = ContactsUtil.SAT_LONGITUDE + " = 130";
                break;
            case 17:
                select = ContactsUtil.SAT_LONGITUDE + " = 235";
                break;
            case 18:
                select = ContactsUtil.SAT_LONGITUDE + " = 192";
                break;
        }
        Log.i(TAG, "getSateListFromDB: select: " + select);
        Cursor cur = null;
        try {
            cur = mOpenOrCreateDatabase.query(TABLE_SAT, null, select, null, null, null, null);
            Log.e(TAG, "----------------- = " + "cur");
            if (cur != null) {
                int n = cur.getCount();
                Log.e(TAG, "----------------- = " + "n = " + n);
                boolean selectFlag = false;
                // When the query returns no rows, this block is skipped and the method falls
                // through to return the still-null list.
                if (n > 0) {
                    cur.moveToFirst();
                    // Counts rows in the order they are added to the list, so each entry put in
                    // mSatIndexs equals that row's index in the returned list.
                    int postion = 0;
                    while (!cur.isAfterLast()) {
                        DbSatEntity satInfoNode = new DbSatEntity();
                        if (satInfoNodeList == null) {
                            satInfoNodeList = new ArrayList<>();
                        }

                        int numColumn = cur.getColumnIndex("db_id");
                        int db_id = cur.getInt(numColumn);
                        satInfoNode.setDbId(db_id);

                        satInfoNode.setFlags(0);

                        numColumn = cur.getColumnIndex("pos_num");
                        int pos_num = cur.getInt(numColumn);
                        satInfoNode.setPositionNumber(pos_num);

                        numColumn = cur.getColumnIndex("sat_name");
                        String name = cur.getString(numColumn);
                        // 去掉名称开头的控制字符
                        if (!TextUtils.isEmpty(name) && !name.equals("")) {
                            byte[] bSrvName = name.getBytes();
                            int index = 0;
                            for (; index < bSrvName.length; index++) {
                                if (bSrvName[index] >= 0x20)
                                    break;
                            }
                            name = new String(bSrvName, index, bSrvName.length - index);
                        }
                        satInfoNode.setName(name);
                        numColumn = cur.getColumnIndex("selected");
                        // A stored 0 means not selected; any non-zero value means selected and is
                        // counted.
                        if (0 == cur.getInt(numColumn)) {
                            selectFlag = false;
                        } else {
                            selectFlag = true;
                            mSatIndexs.add(postion);
                            mSateSelectedTotalNum++;
                        }
                        postion++;
                        satInfoNode.setSelectedFlag(selectFlag); // Sat selected or not?

                        numColumn = cur.getColumnIndex("lnb_num");
                        int lnb_no = cur.getInt(numColumn);
                        satInfoNode.setLnbNo(lnb_no);

                        numColumn = cur.getColumnIndex("lof_lo");
                        int lof_lo = cur.getInt(numColumn);
                        satInfoNode.setLoLOF(lof_lo);

                        numColumn = cur.getColumnIndex("lof_hi");
                        int lof_hi = cur.getInt(numColumn);
                        satInfoNode.setHiLOF(lof_hi);

                        if (UtilsInstallation.checkLnbType(lof_lo, lof_hi)) {
                            satInfoNode.setLNBType(MyDatabasesHelper.LNB_TYPE_ITEM_NORMAL);
                        } else {
                            satInfoNode.setLNBType(MyDatabasesHelper.LNB_TYPE_ITME_CUSTOM);
                        }

                        numColumn = cur.getColumnIndex("lof_threshold");
                        int lof_threshold = cur.getInt(numColumn);
                        satInfoNode.setLofThreshold(lof_threshold);


                        numColumn = cur.getColumnIndex("voltage");
                        int voltage = cur.getInt(numColumn);
                        satInfoNode.setLNBPwrOnOff(voltage);

                        numColumn = cur.getColumnIndex("signal_22khz");
                        int signal_22khz = cur.getInt(numColumn);
                        satInfoNode.set22KOnOff(signal_22khz);

                        numColumn = cur.getColumnIndex("tone_burst");
                        int tone_burst = cur.getInt(numColumn);
                        satInfoNode.setToneburstType(tone_burst);

                        // DISEQC 参数
                        numColumn = cur.getColumnIndex("diseqc_mode");
                        int diseqc_mode = cur.getInt(numColumn);
                        satInfoNode.setSwtPort(diseqc_mode);

                        numColumn = cur.getColumnIndex("committed_cmd");
                        int lnb_diseqc_mode_config10 = cur.getInt(numColumn);
                        satInfoNode.setLnbConfig10(lnb_diseqc_mode_config10);

                        numColumn = cur.getColumnIndex("uncommitted_cmd");
                        int lnb_diseqc_mode_config11 = cur.getInt(numColumn);
                        // A stored 11700 is turned into 0 before it reaches the entity; every
                        // other value passes through unchanged.
                        if (lnb_diseqc_mode_config11 == 11700) {
                            lnb_diseqc_mode_config11 = 0;
                        }
                        satInfoNode.setLnbConfig11(lnb_diseqc_mode_config11);

                        // The motor mode is always 0, whatever the row holds.
                        satInfoNode.setMotMode(0);

                        numColumn = cur.getColumnIndex("motor_num");
                        int moto_no = cur.getInt(numColumn);
                        satInfoNode.setMotoNo(moto_no);

                        numColumn = cur.getColumnIndex("fast_diseqc");
                        int fast_diseqc = cur.getInt(numColumn);
                        satInfoNode.setFastDiseqc(fast_diseqc);

                        numColumn = cur.getColumnIndex("sequence_repeat");
                        int sequence_repeat = cur.getInt(numColumn);
                        satInfoNode.setDiseqcRepeat(sequence_repeat);

                        numColumn = cur.getColumnIndex("cmd_order");
                        int cmd_order = cur.getInt(numColumn);
                        satInfoNode.setDiseqcSequence(cmd_order);

                        // USALS
                        numColumn = cur.getColumnIndex("longitude");
                        double longitude = cur.getDouble(numColumn);
                        satInfoNode.setLongitude(longitude);

                        numColumn = cur.getColumnIndex("latitude");
                        double latitude = cur.getDouble(numColumn);
                        satInfoNode.setLatitude(latitude);

                        numColumn = cur.getColumnIndex("sat_longitude");
                        int sat_longitude = cur.getInt(numColumn);
                        satInfoNode.setSatLongitude(sat_longitude);
                        // One value feeds both the sat longitude and the position fields.
                        satInfoNode.setPosition(sat_longitude);
                        // The index is the list size before the add at the end of the loop, which
                        // is this row's index: the third row sees size 2. If two rows share a
                        // longitude, the later row's index wins.
                        if (sat_longitude == 130) {
                            mSatIndex130E = satInfoNodeList.size();
                        }
                        if (sat_longitude == 192) {
                            mSatIndex192E = satInfoNodeList.size();
                        }
                        if (sat_longitude == 235) {
                            mSatIndex235E = satInfoNodeList.size();
                        }
                        if (sat_longitude == 282) {
                            mSatIndex282E = satInfoNodeList.size();
                        }
                        if (sat_longitude == 90) {
                            mSatIndex90E = satInfoNodeList.size();
                        }
                        if (sat_longitude == -10) {
                            mSatIndex10W = satInfoNodeList.size();
                        }

                        // Any non-null filter marks every satellite it returned selected, overriding
                        // the column read earlier, though the selection counters above still
                        // reflect the column.
                        if (!TextUtils.isEmpty(select)) {
                            satInfoNode.setSelectedFlag(true);
                        }

                        // Added only after the index checks above, which is what keeps list size
                        // equal to this row's index during those checks.
                        satInfoNodeList.add(satInfoNode);
                        cur.moveToNext();
                    }


                    // The cursor is closed by the finally block on this return as well.
                    return satInfoNodeList;
                }
            }
        } finally {
            try {
                if (cur != null && !cur.isClosed()) {
                    cur.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return satInfoNodeList;
    }

    /**
     * Queries transponders only when sateInfoNode.transponder is null; otherwise it returns the
     * cached list unchanged. If the satellite has no rows, transponder stays null and the next
     * call queries again. satePos is compared with the mSatIndex fields, so it has to be the
     * satellite's index in the list from the latest getSateListFromDB call.
     */
    public List<DbTransponderEntity> getTsListBySateNode(DbSatEntity sateInfoNode, int satePos) {
        Log.i(TAG, "getTsListBySateNode&");
        List<DbTransponderEntity> tsInfoArrayList = null;

        if (sateInfoNode.transponder == null) {
            int id = sateInfoNode.getDbId();
            Cursor cur_ts = null;
            try {
                // The satellite id is bound as an argument to the ? placeholder, not concatenated
                // into the SQL.
                String sql_ts = ContactsUtil.DB_SAT_PARA_ID + " = ?";

                cur_ts = mOpenOrCreateDatabase.query(MyDatabasesHelper.TABLE_TS, null, sql_ts,
                        new String[]{String.valueOf(id)}, null, null, null);

                if (cur_ts != null && cur_ts.getCount() > 0) {
                    tsInfoArrayList = new ArrayList<>();
                    cur_ts.moveToFirst();
                    // The loop runs over every row: the isAfterLast check at the top ends it after
                    // the last moveToNext.
                    do {
                        if (cur_ts.isAfterLast()) {
                            break;
                        }
                        DbTransponderEntity tsInfoNode = new DbTransponderEntity();

                        int numColumn = cur_ts.getColumnIndex("db_sat_para_id");
                        // The scan id is the parent satellite's db_id, read from db_sat_para_id.
                        int ts_scan_id = cur_ts.getInt(numColumn);
                        tsInfoNode.setScanId(ts_scan_id);

                        numColumn = cur_ts.getColumnIndex("db_id");
                        int db_id = cur_ts.getInt(numColumn);
                        int curTsID = 0;

                        if (mCurTpPos == -1 && curTsID == db_id) {
                            mCurTpPos = tsInfoArrayList.size();
                            Log.i(TAG, "getTsListBySateNode: db_id:" + db_id
                                    + "; tpPosition: " + mCurSatePos
                                    + "; curTsID: " + curTsID + " is equals");
                        }
                        tsInfoNode.setDbId(db_id);

                        numColumn = cur_ts.getColumnIndex("ts_id");
                        int ts_id = cur_ts.getInt(numColumn);
                        tsInfoNode.setTsId(ts_id);

                        numColumn = cur_ts.getColumnIndex("network_id");
                        int network_id = cur_ts.getInt(numColumn);
                        tsInfoNode.setNetworkId(network_id);

                        numColumn = cur_ts.getColumnIndex("freq");
                        int frequency = cur_ts.getInt(numColumn);
                        tsInfoNode.setFrequency(frequency);

                        numColumn = cur_ts.getColumnIndex("polar");
                        int polarization = cur_ts.getInt(numColumn);
                        tsInfoNode.setPolarization(polarization);

                        numColumn = cur_ts.getColumnIndex("symb");
                        int symbol = cur_ts.getInt(numColumn);
                        tsInfoNode.setSymbol(symbol);

                        //记录特定符号率、频率和极化的转发器在列表中的位置
                        switch (symbol) {
                            case 27500000:

                                switch (frequency) {
                                    case 11054000:
                                        if (mSatIndex130E == satePos
                                                && polarization == 0) {
                                            mIndex130E = tsInfoArrayList.size();
                                        }
                                        break;
                                    case 10719000:
                                        if (mSatIndex130E == satePos
                                                && polarization == 1) {
                                            mIndexNC = tsInfoArrayList.size();
                                            Log.i(TAG, "getTsListBySateNode& mIndexNC position is " + mIndexNC);
                                        }
                                        break;
                                    case 10911000:
                                        if (mSatIndex130E == satePos
                                                && polarization == 1) {
                                            mIndexOrangePL = tsInfoArrayList.size();
                                            Log.i(TAG, "getTsListBySateNode& mIndexOrangePL position is " + mIndexOrangePL);
                                        }
                                        break;
                                    case 11158000:
                                        if (mSatIndex130E == satePos
                                                && polarization == 1) {
                                            mIndexPolsat = tsInfoArrayList.size();
                                            Log.i(TAG, "getTsListBySateNode& mIndexPolsat position is " + mIndexPolsat);
                                        }
                                        break;
                                    case 11393000:
                                        if (mSatIndex130E == satePos
                                                && polarization == 1) {
                                            mIndexSmart = tsInfoArrayList.size();
                                            Log.i(TAG, "getTsListBySateNode& mIndexSmart position is " + mIndexSmart);
                                        }
                                        break;
                                    case 11449000:
                                        if (mSatIndex130E == satePos
                                                && polarization == 0) {
                                            mIndexTnkhd = tsInfoArrayList.size();
                                            Log.i(TAG, "getTsListBySateNode& mIndexTnkhd position is " + mIndexTnkhd);
                                        }
                                        break;
                                    case 12070000:
                                        // Both conditions are the same, so mIndexSkylink and
                                        // mIndex235E receive the same index.
                                        if (mSatIndex235E == satePos
                                                && polarization == 0) {
                                            mIndexSkylink = tsInfoArrayList.size();
                                            Log.i(TAG, "getTsListBySateNode& mIndexSkylink position is " + mIndexSkylink);
                                        }
                                        if (mSatIndex235E == satePos
                                                && polarization == 0) {
                                            mIndex235E = tsInfoArrayList.size();
                                        }
                                        break;
                                    case 12402000:
                                        // This case matches any polarization, unlike the other
                                        // cases.
                                        if (mSatIndex192E == satePos) {
                                            mIndexTnt = tsInfoArrayList.size();
                                        }
                                        break;
                                    case 12074000:
                                        if (mSatIndex90E == satePos && polarization == 1) {
                                            mIndex90E = tsInfoArrayList.size();
                                        }
                                        break;
                                    default:
                                        break;
                                }

                                break;

                            default:
                                // Rows with any other symbol rate land here, so each check tests
                                // the symbol explicitly along with frequency, polarization and
                                // satellite index.
                                if (mSatIndex192E == satePos && 22000000 == symbol && 12515000 == frequency && polarization == 0) {
                                    mIndex192E = tsInfoArrayList.size();
                                    Log.i(TAG, "getTsListBySateNode& mIndex192E position is " + mIndex192E);
                                }
                                if (mSatIndex10W == satePos && 24500000 == symbol && 11261000 == frequency && polarization == 0) {
                                    mIndexNordig = tsInfoArrayList.size();
                                }
                                if (mSatIndex282E == satePos && 22000000 == symbol && 10714000 == frequency && polarization == 1) {
                                    mIndex282E = tsInfoArrayList.size();
                                }
                                break;
                        }
                        tsInfoArrayList.add(tsInfoNode);

                        cur_ts.moveToNext();
                    } while (true);
                    // The list is cached on the node only when at least one row was read.
                    sateInfoNode.transponder = tsInfoArrayList;

                    return sateInfoNode.transponder;
                }
            } finally {
                try {
                    if (cur_ts != null && !cur_ts.isClosed()) {
                        cur_ts.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when a list was already cached, or when the query gave a null cursor or no rows.
        return sateInfoNode.transponder;
    }

    /**
     * Updates the satellite row whose db_id equals dbId; returns true only if at least one row
     * changed.
     */
    public boolean editSateData(int dbId, ContentValues values) {
        int result = mOpenOrCreateDatabase.update(MyDatabasesHelper.TABLE_SAT,
                values, ContactsUtil.DB_ID + " = ?", new String[]{String.valueOf(dbId)});
        return result > 0;
    }

    /**
     * Returns the number of updated transponder rows, which is 0 when no row has that db_id.
     */
    public int editTpData(int dbId, ContentValues values) {
        int result = mOpenOrCreateDatabase.update(
                MyDatabasesHelper.TABLE_TS, values, ContactsUtil.DB_ID + " = ?",
                new String[]{String.valueOf(dbId)});
        return result;
    }

    /**
     * 添加转发器数据到数据库，并加入卫星的转发器列表
     */
    public void addTpData(DbSatEntity sateInfoNode, ContentValues value,
                          DbTransponderEntity tsInfoNode, List<DbTransponderEntity> tsInfoArrayList,
                          List<DbSatEntity> satInfoNodeList) {
        // Writes these fixed columns into the caller's ContentValues, overwriting any same-named
        // keys, and links the row to the satellite through its db_id; every other column comes
        // from the caller.
        value.put("db_sat_para_id", sateInfoNode.getDbId());
        value.put("ts_id", -1);
        value.put("src", "3");
        value.put("db_net_id", -1);
        value.put("mod", 0);
        value.put("bw", 0);
        value.put("snr", 0);
        value.put("ber", 0);
        value.put("strength", 0);
        value.put("dvbt_flag", -1);
        // tsInfoNode takes the new row's db_id (-1 when the row was not written); it is added to
        // the list either way.
        tsInfoNode.setDbId((int) mOpenOrCreateDatabase.insert(MyDatabasesHelper.TABLE_TS, null, value));
        // When a list is passed in, the node is appended to it and that same list object becomes
        // the satellite's cache; otherwise a new one-element list is cached.
        if (tsInfoArrayList != null) {
            tsInfoArrayList.add(tsInfoNode);
            sateInfoNode.transponder = tsInfoArrayList;
        } else {
            List<DbTransponderEntity> tsInfoArrayList1 = new ArrayList<>();
            tsInfoArrayList1.add(tsInfoNode);
            sateInfoNode.transponder = tsInfoArrayList1;
        }
    }

    /**
     * Returns the db_id of the first transponder row whose satellite id, frequency, symbol rate
     * and polarization all equal the arguments, or -1 when no row matches or the cursor is null.
     * The int arguments are concatenated straight into an "and" clause.
     */
    public int getTsId(int db_sat_id, int freq, int sym, int polar) {
        int db_id = -1;
        Cursor cur = null;

        try {
            String sql_ts = ContactsUtil.DB_SAT_PARA_ID + "=" + db_sat_id +
                    " and " + ContactsUtil.TP_FREQ + "=" + freq +
                    " and " + ContactsUtil.TP_SYMB + "=" + sym +
                    " and " + ContactsUtil.TP_POLAR + "=" + polar;
            cur = mOpenOrCreateDatabase.query(MyDatabasesHelper.TABLE_TS, new String[]{"db_id"}, sql_ts, null, null, null, null);

            if (cur != null) {
                if (cur.moveToFirst()) {
                    db_id = cur.getInt(0);
                }
            }
        } finally {
            try {
                if (cur != null && !cur.isClosed()) {
                    cur.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return db_id;
    }

    /**
     * 删除指定id的数据
     */
    public int deleteTs(int db_ts_id) {
        // Returns the number of rows deleted, which is 0 when no transponder has that db_id.
        return mOpenOrCreateDatabase.delete(TABLE_TS, "db_id = " + db_ts_id, null);
    }
}
