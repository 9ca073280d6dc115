/*
 * Adds identity headers to each outgoing OkHttp request, then passes it on down the chain. The
 * headers are a bearer token from the current logged-in user, a device token read from shared
 * preferences, and fixed client, device type and app version values.
 */
package com.torlatix.lib_base.net.interceptors;

import android.content.Context;
import android.text.TextUtils;

import com.torlatix.lib_db.db.table_manager.UserInfoManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInteceptor implements Interceptor {
    private Context mContext;
    private static final String UM_PUSH = "um_push";

    public HeaderInteceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        String deviceTokenShare = mContext.getSharedPreferences(UM_PUSH, Context.MODE_PRIVATE).getString("deviceToken", "");
        String Authorization = "";
        // With no manager or no logged-in user, the authorization header is still added, but with
        // an empty value.
        if ((UserInfoManager.getInstance(mContext) != null) && (UserInfoManager.getInstance(mContext).getCurrentLoginUser() != null)) {
            Authorization = "Bearer " + UserInfoManager.getInstance(mContext).getCurrentLoginUser().getAccess_token();
        }
        // addHeader appends rather than replaces, so any header of the same name that the caller
        // already set stays alongside these.
        Request request = builder
                .addHeader("authorization", Authorization)
                .addHeader("deviceToken", TextUtils.isEmpty(deviceTokenShare) ? "" : deviceTokenShare)
                .addHeader("client", "android")
                .addHeader("deviceType", "android")
                .addHeader("appVersion", "0.0.2")
                .build();
        return chain.proceed(request);
    }
}
