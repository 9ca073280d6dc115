/*
 * Declares the Retrofit HTTP endpoints for login, registration, SMS codes, profile edits and
 * lookup data. Each method returns an RxJava Observable of Retrofit's Result, which wraps either
 * the HTTP Response or the transport error, so a network failure arrives as an item rather than
 * through onError. Fixed paths resolve against the base URL of the Retrofit instance that creates
 * this interface. Methods taking @Url use the full address the caller gives.
 */
package com.valvador.shixue.login.manager.service;

import com.google.gson.JsonObject;
import com.valvador.shixue.login.vo.response.DictTypeResponse;
import com.valvador.shixue.login.vo.response.GetAllDistrictResponse;
import com.valvador.shixue.login.vo.response.GetCosSignatureResponse;
import com.valvador.shixue.login.vo.response.LoginResponse;
import com.valvador.shixue.login.vo.response.MobileEditResponse;
import com.valvador.shixue.login.vo.response.MobileQueryInfoResponse;
import com.valvador.shixue.login.vo.response.QueryAllOrgResponse;
import com.valvador.shixue.login.vo.response.RegisterResponse;
import com.valvador.shixue.login.vo.response.SelectAgreeResponse;
import com.valvador.shixue.login.vo.response.SendCodeSmsResponse;
import com.valvador.shixue.login.vo.response.UpdateMobilePassResponse;
import com.valvador.shixue.login.vo.response.VolidCodResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface LoginService {

    /**
     * Sends each map entry as a form-encoded field, not as a JSON body like the other POST
     * methods.
     */
    @FormUrlEncoded
    @POST("auth/oauth/token")
    Observable<Result<LoginResponse>> getAtLogin(@FieldMap Map<String, String> map);

    @POST("system/mobileUser/updateMobilePass")
    Observable<Result<UpdateMobilePassResponse>> updateMobilePass(@Body JsonObject body);

    @POST("system/mobileUser/register")
    Observable<Result<RegisterResponse>> register(@Body JsonObject body);

    @POST("system/sign/getCosSignature")
    Observable<Result<GetCosSignatureResponse>> getCosSignature(@Body JsonObject body);

    @POST("system/sms/sendCodeSms")
    Observable<Result<SendCodeSmsResponse>> sendCodeSms(@Body JsonObject body);

    /**
     * The caller supplies the complete address, query string included, in place of a fixed path.
     */
    @Streaming
    @GET
    Observable<Result<DictTypeResponse>> dictType(@Url String url);

    @Streaming
    @GET
    Observable<Result<LoginResponse>> doLogin(@Url String url);

    @Streaming
    @GET
    Observable<Result<MobileQueryInfoResponse>> mobileQueryInfo(@Url String url);

    @Streaming
    @GET
    Observable<Result<QueryAllOrgResponse>> queryAllOrg(@Url String url);

    @Streaming
    @GET
    Observable<Result<GetAllDistrictResponse>> getAllDistrict(@Url String url);

    /**
     * Each map entry becomes a URL query parameter.
     */
    @GET("mobileBusiness/agree/selectAgree")
    Observable<Result<SelectAgreeResponse>> selectAgree(@QueryMap Map<String,String> map);

    @POST("system/sms/volidCode")
    Observable<Result<VolidCodResponse>> volidCod(@Body JsonObject body);

    /**
     * Unlike the other POST methods, the body is a plain map that the configured converter
     * serializes.
     */
    @POST("system/mobileUser/mobileEdit")
    Observable<Result<MobileEditResponse>> mobileEdit(@Body Map<String,String> map);

}
