/*
 * Keeps the application context in one static field set by initTDevice. The methods that take no
 * Context or View (dip2px, the screen sizes, getVersionName) read that field and throw
 * NullPointerException if init has not run. The other methods use the Context or View passed in.
 */
package com.torlatix.lib_util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Device helpers. {@link #initTDevice} must run first (the application does it in onCreate).
 */
public class TDevice {

    /**
     * FileProvider.getUriForFile looks up a provider by this authority and fails if none is
     * declared with it.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.valvador.shixue.fileprovider";

    private static Context sContext;

    private TDevice() {
    }

    public static void initTDevice(Context context) {
        // Storing the application context rather than the given one keeps no activity alive
        // through this static field.
        sContext = context.getApplicationContext();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * sContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return sContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return sContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The app's versionName, "" when the package cannot be read.
     */
    public static String getVersionName() {
        try {
            // Flag 0 asks for no extra package details; versionName alone is needed.
            String name = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the app store's page of the package; does nothing when no store app is installed.
     */
    public static void gotoMarket2(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a non-activity context, such as the application context, start the store
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyLogUtil.e("TDevice", "no app store for " + packageName, e);
        }
    }

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(View view) {
        // The view takes focus first, because the input method attaches to the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hands the downloaded APK to the system installer; from Android 7 through the app's
     * FileProvider (the file must lie under a path of res/xml/file_paths.xml).
     */
    public static void installAPK(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, apkFile);
            // Lets the installer read the content URI, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Unlike gotoMarket2, an ActivityNotFoundException here reaches the caller.
        context.startActivity(intent);
    }
}
