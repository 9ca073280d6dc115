/*
 * Retrofit interface for the text-recommend endpoint. The call POSTs a JSON body and emits a
 * Result that wraps the parsed ImageTextRecommendResponse.
 */
package com.valvador.shixue.imageText.manager.service;

import com.google.gson.JsonObject;
import com.valvador.shixue.imageText.response.ImageTextRecommendResponse;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ImageTextService {

    /**
     * The path is resolved against the base URL of the Retrofit instance that creates this
     * service.
     */
    @POST("mobileBusiness/resourceInfo/textRecommend")
    Observable<Result<ImageTextRecommendResponse>> iGetImageTextRecommend(@Body JsonObject body);


}
