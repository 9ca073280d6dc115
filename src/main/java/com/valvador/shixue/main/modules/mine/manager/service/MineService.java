/*
 * Declares the Retrofit endpoints used by the personal-centre screens: notices, account balance
 * and cash records, cash-out, orders, logout, study records, collections, credentials, feedback
 * and follows. Each method returns an RxJava2 Observable of Retrofit's Result wrapper, so HTTP and
 * network failures arrive as a Result carrying an error rather than as a stream error. GET calls
 * send their arguments as query parameters, form-encoded POSTs send them as form fields, and the
 * other POSTs hand a map or JsonObject to the configured converter as the request body.
 */
package com.valvador.shixue.main.modules.mine.manager.service;

import com.google.gson.JsonObject;
import com.valvador.shixue.main.modules.mine.response.AccountDetailResponse;
import com.valvador.shixue.main.modules.mine.response.AccountInfoResponse;
import com.valvador.shixue.main.modules.mine.response.AdviceFeedbackResponse;
import com.valvador.shixue.main.modules.mine.response.AlbumCourseResponse;
import com.valvador.shixue.main.modules.mine.response.BatchUpdateReadResponse;
import com.valvador.shixue.main.modules.mine.response.CareAllResponse;
import com.valvador.shixue.main.modules.mine.response.CommentAndStarsResponse;
import com.valvador.shixue.main.modules.mine.response.DeleteResponse;
import com.valvador.shixue.main.modules.mine.response.GetCollectionResponse;
import com.valvador.shixue.main.modules.mine.response.GetCredentialsResponse;
import com.valvador.shixue.main.modules.mine.response.LastCashOutInfoResponse;
import com.valvador.shixue.main.modules.mine.response.LearnCourseResponse;
import com.valvador.shixue.main.modules.mine.response.NotPayCountResponse;
import com.valvador.shixue.main.modules.mine.response.OrderResponse;
import com.valvador.shixue.main.modules.mine.response.ReadCountResponse;
import com.valvador.shixue.main.modules.mine.response.ResourceExistResponse;
import com.valvador.shixue.main.modules.mine.response.WithdrawDepositResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MineService {

    /**
     * Some methods take a HashMap and others a Map; callers must pass the declared type, though
     * Retrofit treats both the same as query parameters.
     */
    @GET("mobileBusiness/myNotice/isReadCount")
    Observable<Result<ReadCountResponse>> isReadCount(@QueryMap HashMap<String, String> params);

    @GET("mobileBusiness/account/getInfo")
    Observable<Result<AccountInfoResponse>> iGetAccountInfo(@QueryMap HashMap<String, String> params);

    /**
     * FormUrlEncoded is required for FieldMap, so each map entry becomes one form field rather
     * than part of a serialized body.
     */
    @FormUrlEncoded
    @POST("mobileBusiness/accountRecord/listCashRecord")
    Observable<Result<AccountDetailResponse>> iGetAccountDetailList(@FieldMap Map<String, String> fieldMap);

    @GET("mobileBusiness/cashout/CashOut/lastCashOutInfo")
    Observable<Result<LastCashOutInfoResponse>> lastCashOutInfo(@QueryMap HashMap<String, String> params);

    /**
     * The map is not form-encoded here; it becomes the whole request body through the converter
     * registered on the Retrofit instance.
     */
    @POST("mobileBusiness/order/cashOut/aliPay")
    Observable<Result<WithdrawDepositResponse>> withdrawDeposit(@Body Map<String, String> params);

    @FormUrlEncoded
    @POST("mobileBusiness/order/orderList/type")
    Observable<Result<OrderResponse>> getOrderInfo(@FieldMap Map<String, String> params);

    /**
     * Takes no arguments, so whatever identifies the session must be added to the request outside
     * this interface.
     */
    @DELETE("auth/token/logout")
    Observable<Result<DeleteResponse>> delete();

    @POST("mobileBusiness/record/learnCourse")
    Observable<Result<LearnCourseResponse>> learnCourse(@Body Map<String, String> params);

    @GET("mobileBusiness/record/albumCourse")
    Observable<Result<AlbumCourseResponse>> albumCourse(@QueryMap Map<String, String> params);

    @GET("mobileBusiness/collect/my")
    Observable<Result<GetCollectionResponse>> getCollection(@QueryMap Map<String, String> params);

    /**
     * The full request address comes from the url argument instead of a fixed path, and Streaming
     * stops Retrofit from buffering the whole response body in memory first.
     */
    @Streaming
    @GET
    Observable<Result<ResourceExistResponse>> resourceExist(@Url String url);

    @GET("mobileBusiness/credential/list")
    Observable<Result<GetCredentialsResponse>> getCredentials(@QueryMap Map<String, String> params);

    @POST("mobileBusiness/myNotice/batch_update_read")
    Observable<Result<BatchUpdateReadResponse>> batchUpdateRead(@Body HashMap<String, String> params);
    
    @GET("mobileBusiness/order/orderList/notPayCount")
    Observable<Result<NotPayCountResponse>> notPayCount(@QueryMap Map<String, String> params);

    @GET("mobileBusiness/myNotice/commentAndStars")
    Observable<Result<CommentAndStarsResponse>> commentAndStars(@QueryMap HashMap<String, String> params);

    @POST("mobileBusiness/adviceFeedback")
    Observable<Result<AdviceFeedbackResponse>> adviceFeedback(@Body Map<String, String> params);

    /**
     * Takes a Gson JsonObject, so the caller builds the body structure itself, unlike the flat
     * string maps used elsewhere.
     */
    @POST("mobileBusiness/myFollow/all")
    Observable<Result<CareAllResponse>> careAll(@Body JsonObject json);
}
