package com.torlatix.lib_db.db.table_manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlatix.lib_db.db.entity.UserInfo;

/**
 * Stores users in the table user_info (one row per user_id). The logged-in user is the row in
 * state LOGIN, so a login survives a restart until {@link #clear()}. One instance per application
 * context; the methods may be called from any thread.
 */
public class UserInfoManager {

    public interface OnUpdateUserInfoListener {
        /**
         * After the stored users changed (login, update, logout); gets the current logged-in user,
         * null after a logout.
         */
        void onUserInfoUpdated(UserInfo userInfo);
    }

    public interface OnGetCurrentUserInfoListener {
        UserInfo getCurrentUserInfo();
    }

    private static final String TABLE = "user_info";
    private static final String USER_ID = "user_id";
    private static final String USERNAME = "username";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String TOKEN_TYPE = "token_type";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String EXPIRES_IN = "expires_in";
    private static final String SCOPE = "scope";
    private static final String TYPE = "type";
    private static final String STATE = "state";
    private static final String NICK_NAME = "nick_name";
    private static final String HEAD_IMAGE = "head_image";
    private static final String ORG = "org";

    static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " ("
            + USER_ID + " INTEGER PRIMARY KEY, "
            + USERNAME + " TEXT, "
            + ACCESS_TOKEN + " TEXT, "
            + TOKEN_TYPE + " TEXT, "
            + REFRESH_TOKEN + " TEXT, "
            + EXPIRES_IN + " INTEGER, "
            + SCOPE + " TEXT, "
            + TYPE + " TEXT, "
            + STATE + " TEXT, "
            + NICK_NAME + " TEXT, "
            + HEAD_IMAGE + " TEXT, "
            + ORG + " TEXT)";

    private static UserInfoManager sInstance;

    private final LibDbOpenHelper mHelper;
    private volatile OnUpdateUserInfoListener mOnUpdateUserInfoListener;

    private UserInfoManager(LibDbOpenHelper helper) {
        mHelper = helper;
    }

    public static synchronized UserInfoManager getInstance(Context context) {
        LibDbOpenHelper helper = LibDbOpenHelper.get(context);
        if (sInstance == null || sInstance.mHelper != helper) {
            sInstance = new UserInfoManager(helper);
        }
        return sInstance;
    }

    /**
     * Told after every {@link #doLogged}, {@link #insertOrUpdateUser} and {@link #clear()}, on the
     * caller's thread; null removes it.
     */
    public void setOnUpdateUserInfoListener(OnUpdateUserInfoListener listener) {
        mOnUpdateUserInfoListener = listener;
    }

    /**
     * The logged-in user, null when nobody is logged in.
     */
    public synchronized UserInfo getCurrentLoginUser() {
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, STATE + " = ?",
                new String[]{UserInfo.STATE.LOGIN.name()}, null, null, null, "1")) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    /**
     * Stores the user as the one logged in (state LOGIN); every other stored user is removed.
     */
    public void doLogged(UserInfo userInfo) {
        synchronized (this) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete(TABLE, USER_ID + " != ?", new String[]{String.valueOf(userInfo.getUser_id())});
                ContentValues values = toValues(userInfo);
                values.put(STATE, UserInfo.STATE.LOGIN.name());
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        notifyUpdated();
    }

    /**
     * Writes the user's row (with the user's own state), adding it if it is not stored yet.
     */
    public void insertOrUpdateUser(UserInfo userInfo) {
        synchronized (this) {
            mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(userInfo),
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
        notifyUpdated();
    }

    /**
     * Logs out: removes every stored user with its token.
     */
    public void clear() {
        synchronized (this) {
            mHelper.getWritableDatabase().delete(TABLE, null, null);
        }
        notifyUpdated();
    }

    private void notifyUpdated() {
        OnUpdateUserInfoListener listener = mOnUpdateUserInfoListener;
        if (listener != null) {
            listener.onUserInfoUpdated(getCurrentLoginUser());
        }
    }

    private static ContentValues toValues(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put(USER_ID, userInfo.getUser_id());
        values.put(USERNAME, userInfo.getUsername());
        values.put(ACCESS_TOKEN, userInfo.getAccess_token());
        values.put(TOKEN_TYPE, userInfo.getToken_type());
        values.put(REFRESH_TOKEN, userInfo.getRefresh_token());
        values.put(EXPIRES_IN, userInfo.getExpires_in());
        values.put(SCOPE, userInfo.getScope());
        values.put(TYPE, userInfo.getType());
        values.put(STATE, userInfo.getState() == null ? null : userInfo.getState().name());
        values.put(NICK_NAME, userInfo.getNickName());
        values.put(HEAD_IMAGE, userInfo.getHeadImage());
        values.put(ORG, userInfo.getOrg());
        return values;
    }

    private static UserInfo read(Cursor cursor) {
        String state = cursor.getString(cursor.getColumnIndexOrThrow(STATE));
        UserInfo userInfo = new UserInfo(
                cursor.getString(cursor.getColumnIndexOrThrow(USERNAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(ACCESS_TOKEN)),
                cursor.getString(cursor.getColumnIndexOrThrow(TOKEN_TYPE)),
                cursor.getString(cursor.getColumnIndexOrThrow(REFRESH_TOKEN)),
                cursor.getLong(cursor.getColumnIndexOrThrow(EXPIRES_IN)),
                cursor.getString(cursor.getColumnIndexOrThrow(SCOPE)),
                cursor.getLong(cursor.getColumnIndexOrThrow(USER_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(TYPE)),
                state == null ? null : UserInfo.STATE.valueOf(state));
        userInfo.setNickName(cursor.getString(cursor.getColumnIndexOrThrow(NICK_NAME)));
        userInfo.setHeadImage(cursor.getString(cursor.getColumnIndexOrThrow(HEAD_IMAGE)));
        userInfo.setOrg(cursor.getString(cursor.getColumnIndexOrThrow(ORG)));
        return userInfo;
    }
}
