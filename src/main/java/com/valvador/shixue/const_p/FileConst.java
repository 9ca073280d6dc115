/*
 * Holds string constants for app folder names, the update download file name and the module types
 * used for uploads.
 */
package com.valvador.shixue.const_p;

import com.torlatix.lib_util.TimeUtil;

public class FileConst {
    public static final String APP_NAME = "shixue";
    public static final String APP_UPDATE_DIR_NAME = "app_update";
    public static final String APP_UPDATE_DOWNLOAD_FILE_NAME = "torlatix.apk";
    public static final String TYPE_MODULE = "lesson_practice_work";//特指作业模块
    public static final String TYPE_MODULE_AVATOR = "avator";//特指头像模块
    public static final String TYPE_FEED_BACK = "advice_feed_back";//意见反馈模块

    public static final String TEMP_DIR_NAME = "video_temp";
    /**
     * Computed once from the current time when the class is initialized, so it keeps that value
     * for the rest of the process.
     */
    public static final String TENCENT_DIR_NAME = TimeUtil.formatLongTimeYmd(System.currentTimeMillis());
}
