/*
 * Static gateway to the update API: a Retrofit proxy is created lazily on first use and kept for
 * reuse, and each request's parameters are turned into the GET URL that the proxy is called with.
 */
package com.valvador.shixue.main.modules.home.update;

import com.torlatix.lib_base.net.RetrofitUtils;
import com.torlatix.lib_util.GetRequestUtil;
import com.valvador.shixue.main.modules.home.update.model.GetUpdateInfoResponse;
import com.valvador.shixue.main.modules.home.update.model.request.GetUpdateInfoRequest;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;

public class UpdateApiServiceManager {

    /**
     * Filled by getUpdateApiService on the first request; later calls reuse the same proxy.
     */
    private static UpdateApiService mUpdateApiService;

    private UpdateApiServiceManager() {
        // Throws so the class can never be instantiated, not even through reflection; it is used
        // only through its static methods.
        throw new RuntimeException("you cannot new UpdateApiServiceManager!");
    }

    private static UpdateApiService getUpdateApiService(){
        if (mUpdateApiService == null) {
            mUpdateApiService = RetrofitUtils.getRetrofit().create(UpdateApiService.class);
        }
        return mUpdateApiService;
    }

    /**
     *获取当前应用最新版本
     */
    public static Observable<Result<GetUpdateInfoResponse>> getUpdateInfo(GetUpdateInfoRequest request){
        // The URL string comes from GetRequestUtil, built from this path and request.getParams();
        // because of @Url, Retrofit uses it as the request target.
        return getUpdateApiService().getUpdateInfo(GetRequestUtil.getRqstUrl("mobileBusiness/version/max", request.getParams()));
    }

}
