package com.torlatix.lib_db.db.table_manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one SQLite database of lib_db ("lib_db.db" in the app's databases dir), shared by the table
 * managers; one helper per application context.
 */
final class LibDbOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "lib_db.db";
    private static final int DB_VERSION = 1;

    private static LibDbOpenHelper sInstance;

    private final Context mAppContext;

    private LibDbOpenHelper(Context appContext) {
        super(appContext, DB_NAME, null, DB_VERSION);
        mAppContext = appContext;
    }

    static synchronized LibDbOpenHelper get(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mAppContext != appContext) {
            sInstance = new LibDbOpenHelper(appContext);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UserInfoManager.CREATE_TABLE);
        db.execSQL(SystemMessageInfoManager.CREATE_TABLE);
        db.execSQL(StayTimeInfoManager.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 1 is the only schema so far
    }
}
