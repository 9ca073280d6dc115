/*
 * Static entry point for the splash request. It lazily builds one Retrofit-backed SplashService
 * and turns a GetRandomPageRequest's params into the JSON body that service posts.
 */
package com.valvador.shixue.splash.manager;

import com.torlatix.lib_base.net.RetrofitUtils;
import com.torlatix.lib_util.GetRequestUtil;
import com.valvador.shixue.splash.manager.service.SplashService;
import com.valvador.shixue.splash.response.GetRandomPageResponse;
import com.valvador.shixue.splash.response.request.GetRandomPageRequest;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;

public class SplashManager {
    private static SplashService mSplashService;

    private SplashManager(){
        // Throwing here blocks creating instances, even through reflection; every member is
        // static.
        throw new RuntimeException("you cannot new SplashManager!");
    }

    private static SplashService getSplashService(){
        // Created on the first call and reused by every later call.
        if(mSplashService == null){
            mSplashService = RetrofitUtils.getRetrofit().create(SplashService.class);
        }
        return mSplashService;
    }

    public static Observable<Result<GetRandomPageResponse>> getRandomPage(GetRandomPageRequest getRandomPageRequest){
        return getSplashService().getRandomPage(GetRequestUtil.getRequestParams(getRandomPageRequest.getParams()));
    }
}
