/*
 * Static gateway from request models to Retrofit calls for creating, resuming, checking and
 * deleting orders. It holds one shared PayService, built on first use, and returns cold
 * Observables that the presenters pass through NetWorks before subscribing. The two POST calls
 * send the request's parameters as a JSON body. The state check and delete calls instead append a
 * single identifier to a relative path, which Retrofit resolves against the base URL of the
 * Retrofit instance from RetrofitUtils.
 */
package com.valvador.shixue.pay_ali.manager;

import com.torlatix.lib_base.net.RetrofitUtils;
import com.torlatix.lib_util.GetRequestUtil;
import com.valvador.shixue.pay_ali.model.request.CheckPayStateRequest;
import com.valvador.shixue.pay_ali.model.request.CreateOrderRequest;
import com.valvador.shixue.pay_ali.model.request.DeleteOrderRequest;
import com.valvador.shixue.pay_ali.model.request.OldOrderRequest;
import com.valvador.shixue.pay_ali.model.response.CheckPayStateResponse;
import com.valvador.shixue.pay_ali.model.response.CreateOrderResponse;
import com.valvador.shixue.pay_ali.model.response.DeleteOrderResponse;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;

public class PayManager {

    /**
     * Shared by every static method below; stays null until getPayService first runs.
     */
    private static PayService mHomepageService;

    /**
     * Private and throwing, so the class is only used through its static methods, even via
     * reflection.
     */
    private PayManager() {
        throw new RuntimeException("you cannot new HomepageManager!");
    }

    private static PayService getPayService() {
        // Built on the first call and reused afterwards, so every later call shares one Retrofit
        // proxy.
        if (mHomepageService == null) {
            mHomepageService = RetrofitUtils.getRetrofit().create(PayService.class);
        }
        return mHomepageService;
    }

    public static Observable<Result<CreateOrderResponse>> getCreateOrderInfo(CreateOrderRequest request) {
        // The request's parameters go through GetRequestUtil to become the JSON object posted as
        // the body.
        return getPayService().iCreateOrderInfo(GetRequestUtil.getRequestParams(request.getParams()));
    }

    public static Observable<Result<CreateOrderResponse>> getOldOrderInfo(OldOrderRequest request) {
        return getPayService().iGetOldOrderInfo(GetRequestUtil.getRequestParams(request.getParams()));
    }

    // region checkPayState
    public static Observable<Result<CheckPayStateResponse>> checkAliPayState(CheckPayStateRequest request) {
        // Relative path, with its trailing slash, that the trade number is appended to.
        String aliPayStateUrl = "mobileBusiness/order/queryAliOrderState/";
        if (request != null) {
            // For example, outTradeNo "A1" gives "mobileBusiness/order/queryAliOrderState/A1"; a
            // null request leaves the bare path.
            aliPayStateUrl = aliPayStateUrl + request.getOutTradeNo();
        }
        return getPayService().iCheckPayState(aliPayStateUrl);
    }

    public static Observable<Result<CheckPayStateResponse>> checkWxPayState(CheckPayStateRequest request) {
        // Same construction as the Alipay check, with a different path, and the result is the same
        // response type.
        String aliPayStateUrl = "mobileBusiness/order/queryWxOrderState/";
        if (request != null) {
            aliPayStateUrl = aliPayStateUrl + request.getOutTradeNo();
        }
        return getPayService().iCheckPayState(aliPayStateUrl);
    }
    // endregion

    // region deleteOrder
    public static Observable<Result<DeleteOrderResponse>> deleteOrder(DeleteOrderRequest request) {
        String deleteOrderUrl = "mobileBusiness/order/remove/";
        if (request != null) {
            // For example, id "42" gives "mobileBusiness/order/remove/42", sent as an HTTP DELETE.
            deleteOrderUrl = deleteOrderUrl + request.getId();
        }
        return getPayService().iDeleteOrder(deleteOrderUrl);
    }
    // endregion

}
