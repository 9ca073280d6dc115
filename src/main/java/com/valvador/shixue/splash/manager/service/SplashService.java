/*
 * Retrofit declaration of the random splash page endpoint: a POST whose JSON body is sent as
 * given, with the reply wrapped in Result.
 */
package com.valvador.shixue.splash.manager.service;

import com.google.gson.JsonObject;
import com.valvador.shixue.splash.response.GetRandomPageResponse;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SplashService {
    @POST("mobileBusiness/screen/getRandomPage")
    Observable<Result<GetRandomPageResponse>> getRandomPage(@Body JsonObject jsonObject);
}
