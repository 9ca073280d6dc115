/*
 * Reads the versionName stored inside an APK file on disk without installing it, using
 * PackageManager archive parsing.
 */
package com.valvador.shixue.main.modules.home.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class VersionUtil {


    /**
     * 通过文件信息获取版本号（文件必须是APK）
     */
    public static String getVersion(Context context, String filePath) {
        // Returns null for an empty path and "" when the archive cannot be parsed; prepareDownLoad
        // treats either result as a mismatch.
        if (TextUtils.isEmpty(filePath))
            return null;
        String version = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo packInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (packInfo != null) {
            ApplicationInfo appInfo = packInfo.applicationInfo;
            // Can itself be null if the archive declares no versionName.
            version = packInfo.versionName;
        }
        return version;
    }
}
