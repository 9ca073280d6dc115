/*
 * Persists SystemMessageInfo records in the system_message table, keyed by messageId, in the
 * database opened by LibDbOpenHelper. Writing a message whose messageId is already stored replaces
 * the whole row, and this is how a changed read status is saved. query returns every row and clear
 * removes them all. getInstance keeps one instance per helper, and each data method is
 * synchronized on that instance.
 */
package com.torlatix.lib_db.db.table_manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlatix.lib_db.db.entity.SystemMessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores pushed system messages in the table system_message, one row per messageId. One instance
 * per application context; the methods may be called from any thread.
 */
public class SystemMessageInfoManager {

    private static final String TABLE = "system_message";
    private static final String MESSAGE_ID = "message_id";
    private static final String USER_ID = "user_id";
    private static final String ENTRY_TYPE = "entry_type";
    private static final String RESOURCE_ID = "resource_id";
    private static final String CREATE_TIME = "create_time";
    private static final String TYPE = "type";
    private static final String CONTENT = "content";
    private static final String READ_STATUS = "read_status";

    /**
     * message_id is the primary key, so a second write with the same id under CONFLICT_REPLACE
     * replaces the first row instead of adding another. query does not filter by user_id.
     */
    static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " ("
            + MESSAGE_ID + " TEXT PRIMARY KEY, "
            + USER_ID + " INTEGER, "
            + ENTRY_TYPE + " TEXT, "
            + RESOURCE_ID + " TEXT, "
            + CREATE_TIME + " TEXT, "
            + TYPE + " TEXT, "
            + CONTENT + " TEXT, "
            + READ_STATUS + " INTEGER)";

    /**
     * getInstance replaces this whenever LibDbOpenHelper.get returns a different helper, so every
     * instance is tied to the current application context.
     */
    private static SystemMessageInfoManager sInstance;

    private final LibDbOpenHelper mHelper;

    private SystemMessageInfoManager(LibDbOpenHelper helper) {
        mHelper = helper;
    }

    public static synchronized SystemMessageInfoManager getInstance(Context context) {
        LibDbOpenHelper helper = LibDbOpenHelper.get(context);
        if (sInstance == null || sInstance.mHelper != helper) {
            sInstance = new SystemMessageInfoManager(helper);
        }
        return sInstance;
    }

    /**
     * Adds the message, or replaces the stored one with the same messageId (e.g. to mark it read).
     */
    public synchronized void insertOrUpdate(SystemMessageInfo info) {
        ContentValues values = new ContentValues();
        values.put(MESSAGE_ID, info.getMessageId());
        values.put(USER_ID, info.getUserId());
        values.put(ENTRY_TYPE, info.getEntryType());
        values.put(RESOURCE_ID, info.getResourceId());
        values.put(CREATE_TIME, info.getCreateTime());
        values.put(TYPE, info.getType());
        values.put(CONTENT, info.getContent());
        values.put(READ_STATUS, info.getReadStatus());
        // A replacement rewrites all eight columns, so a field that is null in info is stored as
        // null rather than kept from the old row. To mark a message read, pass the full message
        // with only readStatus changed.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Every stored message, in no particular order.
     */
    public synchronized List<SystemMessageInfo> query() {
        List<SystemMessageInfo> list = new ArrayList<>();
        // There is no ORDER BY, so SQLite may return rows in any order, and callers that need an
        // order must sort the list themselves.
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // The arguments follow the constructor order. All but two of them are strings, so
                // swapping two string columns here would still compile but would mix up the
                // fields.
                list.add(new SystemMessageInfo(
                        cursor.getString(cursor.getColumnIndexOrThrow(MESSAGE_ID)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(USER_ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(ENTRY_TYPE)),
                        cursor.getString(cursor.getColumnIndexOrThrow(RESOURCE_ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(CREATE_TIME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(TYPE)),
                        cursor.getString(cursor.getColumnIndexOrThrow(CONTENT)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(READ_STATUS))));
            }
        }
        // The list is empty, not null, when the table has no rows.
        return list;
    }

    public synchronized void clear() {
        // A null where clause deletes every row in the table, whatever its user_id.
        mHelper.getWritableDatabase().delete(TABLE, null, null);
    }
}
