/*
 * Wraps SQLiteOpenHelper and keeps the database handle passed to onCreate or onUpgrade, without
 * creating or altering any tables.
 */
package com.lormerio.sateliteonerel.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Database helper class
 */

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = DatabaseHelper.class.getSimpleName();
    /**
     * Set only inside onCreate or onUpgrade, so it stays null until one of them runs.
     */
    private SQLiteDatabase mDb;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        mDb = db;
        Log.e(TAG, "-------------mDb = " + mDb);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mDb = db;
        Log.e(TAG, "-------------mDb onUpgrade= " + mDb);
    }

    /**
     * Returns null when the database file already exists at the current version, because
     * SQLiteOpenHelper then calls neither callback.
     */
    public SQLiteDatabase getDb() {
        return mDb;
    }
}
