package com.valvador.shixue.wxapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * WeChat helpers for paying and sharing.
 */
public class PayUtil {

    private static final String WEI_XIN_PACKAGE = "com.tencent.mm";

    private PayUtil() {
    }

    /**
     * True when the WeChat app is installed on this device.
     */
    public static boolean isWeiXinInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEI_XIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads the prepay fields the server sends for a WeChat payment; null when the text is not
     * such a JSON object.
     */
    public static WxPayBean getWxPayBean(String json) {
        try {
            return new Gson().fromJson(json, WxPayBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
