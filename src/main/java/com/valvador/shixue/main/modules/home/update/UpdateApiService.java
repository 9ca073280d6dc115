/*
 * Retrofit interface with a single streamed GET that fetches the latest-version record from a
 * fully built URL and returns it wrapped in an RxJava Result.
 */
package com.valvador.shixue.main.modules.home.update;

import com.valvador.shixue.main.modules.home.update.model.GetUpdateInfoResponse;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UpdateApiService {

    /**
     *获取当前应用最新版本
     */
    @Streaming
    @GET
    Observable<Result<GetUpdateInfoResponse>> getUpdateInfo(@Url String url);

}
