/*
 * Persists StayTimeInfo records as rows of the stay_time table in the database opened by
 * LibDbOpenHelper, and reads them all back. getInstance shares one manager per helper and makes a
 * new one when the helper changes. insert and query are synchronized on the manager, so a write
 * and a read never interleave. insert puts the generated id back on the record, and query returns
 * the rows ordered by that id.
 */
package com.torlatix.lib_db.db.table_manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlatix.lib_db.db.entity.StayTimeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores stay-time records in the table stay_time. One instance per application context; the
 * methods may be called from any thread.
 */
public class StayTimeInfoManager {

    private static final String TABLE = "stay_time";
    private static final String ID = "id";
    private static final String LABEL_NAME = "label_name";
    private static final String LABEL_TYPE = "label_type";
    private static final String RESOURCE_NAME = "resource_name";
    private static final String RESOURCE_ID = "resource_id";
    private static final String RESOURCE_TYPE = "resource_type";
    private static final String CREATE_TIME = "create_time";
    private static final String TIME_CONSUMING = "time_consuming";
    private static final String TRACKED = "tracked";

    /**
     * LibDbOpenHelper.onCreate runs this statement. With AUTOINCREMENT, SQLite does not reuse the
     * ids of deleted rows, so ordering by id follows the order of insertion. tracked is stored as
     * an INTEGER of 0 or 1.
     */
    static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " ("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + LABEL_NAME + " TEXT, "
            + LABEL_TYPE + " TEXT, "
            + RESOURCE_NAME + " TEXT, "
            + RESOURCE_ID + " TEXT, "
            + RESOURCE_TYPE + " TEXT, "
            + CREATE_TIME + " TEXT, "
            + TIME_CONSUMING + " INTEGER, "
            + TRACKED + " INTEGER)";

    /**
     * getInstance replaces this whenever LibDbOpenHelper.get returns a different helper, so later
     * calls never reach a helper that belongs to an older application context.
     */
    private static StayTimeInfoManager sInstance;

    private final LibDbOpenHelper mHelper;

    private StayTimeInfoManager(LibDbOpenHelper helper) {
        mHelper = helper;
    }

    public static synchronized StayTimeInfoManager getInstance(Context context) {
        LibDbOpenHelper helper = LibDbOpenHelper.get(context);
        if (sInstance == null || sInstance.mHelper != helper) {
            sInstance = new StayTimeInfoManager(helper);
        }
        return sInstance;
    }

    /**
     * A record with a null id becomes a new row and gets its id set; one with an id replaces that
     * row.
     */
    public synchronized void insert(StayTimeInfo info) {
        ContentValues values = new ContentValues();
        // Without an id, the column is left out and SQLite assigns the next one. With an id,
        // CONFLICT_REPLACE deletes the row that holds it and writes this record in its place.
        if (info.getId() != null) {
            values.put(ID, info.getId());
        }
        values.put(LABEL_NAME, info.getLabelName());
        values.put(LABEL_TYPE, info.getLabelType());
        values.put(RESOURCE_NAME, info.getResourceName());
        values.put(RESOURCE_ID, info.getResourceId());
        values.put(RESOURCE_TYPE, info.getResourceType());
        values.put(CREATE_TIME, info.getCreateTime());
        values.put(TIME_CONSUMING, info.getTimeConsuming());
        // SQLite has no boolean type, so tracked is stored as 1 or 0, and query maps only 1 back
        // to true.
        values.put(TRACKED, info.isTracked() ? 1 : 0);
        long rowId = mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // insertWithOnConflict returns -1 on failure; the record's id then stays as it was, which
        // is null for a new record.
        if (rowId != -1) {
            info.setId(rowId);
        }
    }

    /**
     * Every stored record, oldest row first.
     */
    public synchronized List<StayTimeInfo> query() {
        List<StayTimeInfo> list = new ArrayList<>();
        // Rows are ordered by the id column. try-with-resources closes the cursor even when
        // getColumnIndexOrThrow throws for a missing column.
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, ID)) {
            while (cursor.moveToNext()) {
                // The six-argument constructor is used so that tracked is restored. createTime,
                // timeConsuming and id have no constructor slot here, so they are set afterwards.
                StayTimeInfo info = new StayTimeInfo(
                        cursor.getString(cursor.getColumnIndexOrThrow(LABEL_NAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(LABEL_TYPE)),
                        cursor.getString(cursor.getColumnIndexOrThrow(RESOURCE_NAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(RESOURCE_ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(RESOURCE_TYPE)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(TRACKED)) == 1);
                info.setCreateTime(cursor.getString(cursor.getColumnIndexOrThrow(CREATE_TIME)));
                info.setTimeConsuming(cursor.getLong(cursor.getColumnIndexOrThrow(TIME_CONSUMING)));
                info.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
                list.add(info);
            }
        }
        return list;
    }
}
