package com.torlatix.lib_base.net;

import android.content.Context;

import com.torlatix.lib_base.R;
import com.torlatix.lib_base.net.interceptors.HeaderInteceptor;
import com.torlatix.lib_base.net.interceptors.LogInterceptor;
import com.torlatix.lib_base.net.interceptors.NetInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit. Base URL: the string resource api_base_url (must end with '/', the
 * services' paths are relative).
 */
public class RetrofitUtils {
    private static volatile Retrofit sRetrofit;

    private RetrofitUtils() {
    }

    public static void initRetrofit(Context context) {
        Context appContext = context.getApplicationContext();
        OkHttpClient client = new OkHttpClient.Builder()
                // no network fails before anything is sent
                .addInterceptor(new NetInterceptor(appContext))
                .addInterceptor(new HeaderInteceptor(appContext))
                // last, so the log shows the headers added above
                .addInterceptor(new LogInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        sRetrofit = new Retrofit.Builder()
                .baseUrl(appContext.getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Null until initRetrofit has run.
     */
    public static Retrofit getRetrofit() {
        return sRetrofit;
    }
}
