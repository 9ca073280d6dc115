/*
 * Retrofit interface for the payment endpoints. Order creation and resuming POST a Gson JsonObject
 * body to fixed paths. The state check and the delete take their full relative path through @Url,
 * so PayManager builds those paths. Each call returns an RxJava 2 Observable of a Result, which
 * wraps either the HTTP response or the network error.
 */
package com.valvador.shixue.pay_ali.manager;

import com.google.gson.JsonObject;
import com.valvador.shixue.pay_ali.model.response.CheckPayStateResponse;
import com.valvador.shixue.pay_ali.model.response.CreateOrderResponse;
import com.valvador.shixue.pay_ali.model.response.DeleteOrderResponse;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface PayService {

    @POST("mobileBusiness/order/createOrder")
    Observable<Result<CreateOrderResponse>> iCreateOrderInfo(@Body JsonObject params);

    @POST("mobileBusiness/order/goOnPay")
    Observable<Result<CreateOrderResponse>> iGetOldOrderInfo(@Body JsonObject params);

    @Streaming
    @GET
    Observable<Result<CheckPayStateResponse>> iCheckPayState(@Url String aliPayStateUrl);

    @Streaming
    @DELETE
    Observable<Result<DeleteOrderResponse>> iDeleteOrder(@Url String deleteOrderUrl);
}
