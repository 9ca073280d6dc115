package com.torlatix.lib_base.ui.activity;

import android.content.Context;

import com.torlatix.lib_db.db.entity.StayTimeInfo;
import com.torlatix.lib_db.db.table_manager.StayTimeInfoManager;
import com.torlatix.lib_util.TimeUtils;

/**
 * Writes the page statistics (stay-time records, app launch, logout) into lib_db's stay_time table.
 */
public class PageStatisticsUtils {
    /** labelType of the record written by launchApp(). */
    private static final String TYPE_LAUNCH_APP = "launch_app";
    /** labelType of the record written by exitLogin(). */
    private static final String TYPE_EXIT_LOGIN = "exit_login";

    private static volatile PageStatisticsUtils sInstance;

    private final Context mContext;

    private PageStatisticsUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static PageStatisticsUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PageStatisticsUtils.class) {
                if (sInstance == null) {
                    sInstance = new PageStatisticsUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Records that the app was opened (labelName "app", labelType launch_app, createTime now).
     */
    public void launchApp() {
        insertOneRecord(new StayTimeInfo("app", TYPE_LAUNCH_APP, "", "", "", now()));
    }

    /**
     * Records that the user logged out (labelName "app", labelType exit_login, createTime now).
     */
    public void exitLogin() {
        insertOneRecord(new StayTimeInfo("app", TYPE_EXIT_LOGIN, "", "", "", now()));
    }

    /**
     * Stores the record: as a new row when its id is null, else replacing its row.
     */
    public void insertOneRecord(StayTimeInfo stayTimeInfo) {
        StayTimeInfoManager.getInstance(mContext).insert(stayTimeInfo);
    }

    static String now() {
        return TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }
}
