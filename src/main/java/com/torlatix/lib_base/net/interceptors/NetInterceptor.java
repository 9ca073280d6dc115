/*
 * Checks connectivity through NetUtils before each request. When no network is available it throws
 * ServerException with code 1002 instead of sending anything; otherwise it forwards the request
 * unchanged.
 */
package com.torlatix.lib_base.net.interceptors;

import android.content.Context;

import com.torlatix.lib_base.net.NetUtils;
import com.torlatix.lib_base.net.exception.ServerException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetInterceptor implements Interceptor {
    private Context mContext;

    public NetInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetUtils.isNetworkAvailable(mContext)) {
            throw new ServerException(1002, "网络不可用");
        }
        return chain.proceed(chain.request());
    }
}
