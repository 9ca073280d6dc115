/*
 * Central lookup for the app's SharedPreferences files: a named private file, the fixed homework
 * file that both splash stores use, and the default file.
 */
package com.valvador.shixue.splash.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPHelper {
    private static final String FILE_NAME_HOMEWORK_SP = "student_homework_execute_time_sp";


    public static SharedPreferences getSharedPreferences(Context context, String fileName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
    }

    /**
     * 学生作业时间存储
     */
    public static SharedPreferences getHomeworkSharedPreferences(Context context) {
        return getSharedPreferences(context, FILE_NAME_HOMEWORK_SP);
    }


    /**
     * 获取默认的sp
     */
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
