/*
 * Static entry point that turns login-module request objects into calls on one lazily created
 * Retrofit LoginService proxy. Each method reads the request's parameters and shapes them in one
 * of three ways: the raw params, GetRequestUtil.getRequestParams, or a relative URL built by
 * GetRequestUtil.getRqstUrl or by hand. It then returns the service's Observable<Result<...>> as
 * is. No method subscribes, so the caller's subscription starts the request, and the Result
 * wrapper lets the caller see either the response or the failure.
 */
package com.valvador.shixue.login.manager;

import com.torlatix.lib_base.net.RetrofitUtils;
import com.torlatix.lib_util.GetRequestUtil;
import com.valvador.shixue.login.manager.service.LoginService;
import com.valvador.shixue.login.vo.request.DictTypeRequest;
import com.valvador.shixue.login.vo.request.GetAllDistrictRequest;
import com.valvador.shixue.login.vo.request.GetCosSignatureRequest;
import com.valvador.shixue.login.vo.request.LoginRequest;
import com.valvador.shixue.login.vo.request.MobileEditRequest;
import com.valvador.shixue.login.vo.request.MobileQueryInfoRequest;
import com.valvador.shixue.login.vo.request.QueryAllOrgRequest;
import com.valvador.shixue.login.vo.request.RegisterRequest;
import com.valvador.shixue.login.vo.request.SelectAgreeRequest;
import com.valvador.shixue.login.vo.request.SendCodeSmsRequest;
import com.valvador.shixue.login.vo.request.UpdateMobilePassRequest;
import com.valvador.shixue.login.vo.request.VolidCodRequest;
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

import retrofit2.adapter.rxjava2.Result;

/**
 * 登录请求管理类
 */
public class LoginManager {

    /**
     * Always throws, so the class cannot be instantiated even through reflection; every member is
     * static.
     */
    private LoginManager() {
        throw new RuntimeException("you cannot new AtLoginManager!");
    }

    /**
     * Shared proxy behind every method below; it stays null until the first request, and nothing
     * here resets it afterwards.
     */
    private static LoginService mAtLoginService;

    /**
     * Builds the proxy from RetrofitUtils.getRetrofit() on first use, so that Retrofit instance
     * must be ready before any request method runs; later calls return the cached proxy.
     */
    private static LoginService getLoginService() {
        if (mAtLoginService == null)
            mAtLoginService = RetrofitUtils.getRetrofit().create(LoginService.class);
        return mAtLoginService;
    }

    public static Observable<Result<LoginResponse>> getAtLogin(LoginRequest request) {
        // The params go as form fields in the body, so the credentials stay out of the URL.
        return getLoginService().getAtLogin(request.getParams());

    }

    public static Observable<Result<SendCodeSmsResponse>> sendCodeSms(SendCodeSmsRequest request) {
        // Unlike getAtLogin, the params pass through GetRequestUtil.getRequestParams first;
        // volidCod, register, updateMobilePass and getCosSignature follow the same pattern. A null
        // request throws NullPointerException here, as in every method except dictType.
        return getLoginService().sendCodeSms(GetRequestUtil.getRequestParams(request.getParams()));

    }

    public static Observable<Result<VolidCodResponse>> volidCod(VolidCodRequest request) {
        return getLoginService().volidCod(GetRequestUtil.getRequestParams(request.getParams()));

    }

    public static Observable<Result<RegisterResponse>> register(RegisterRequest request) {
        return getLoginService().register(GetRequestUtil.getRequestParams(request.getParams()));
    }

    public static Observable<Result<UpdateMobilePassResponse>> updateMobilePass(UpdateMobilePassRequest request) {
        return getLoginService().updateMobilePass(GetRequestUtil.getRequestParams(request.getParams()));

    }


    public static Observable<Result<MobileEditResponse>> mobileEdit(MobileEditRequest request) {
        // Hands the raw params map straight to the service, like getAtLogin and selectAgree,
        // skipping the GetRequestUtil step.
        return getLoginService().mobileEdit(request.getParams());
    }

    public static Observable<Result<GetCosSignatureResponse>> getCosSignature(GetCosSignatureRequest request) {
        return getLoginService().getCosSignature(GetRequestUtil.getRequestParams(request.getParams()));

    }

    public static Observable<Result<SelectAgreeResponse>> selectAgree(SelectAgreeRequest request) {
        return getLoginService().selectAgree(request.getParams());
    }


    public static Observable<Result<MobileQueryInfoResponse>> mobileQueryInfo(MobileQueryInfoRequest request) {
        // The service method takes a finished relative URL: getRqstUrl combines the path with the
        // params, so the path string, not the service method, picks the endpoint.
        return getLoginService().mobileQueryInfo(GetRequestUtil.getRqstUrl("system/mobileUser/mobileQueryInfo/getDetailInfo", request.getParams()));
    }

    public static Observable<Result<MobileQueryInfoResponse>> getDetailInfo(MobileQueryInfoRequest request) {
        // Reuses mobileQueryInfo's service method and response type; only the path differs, so
        // both endpoints' replies parse as MobileQueryInfoResponse.
        return getLoginService().mobileQueryInfo(GetRequestUtil.getRqstUrl("mobileBusiness/user/getDetailInfo", request.getParams()));
    }

    public static Observable<Result<GetAllDistrictResponse>> getAllDistrict(GetAllDistrictRequest request) {
        // Same URL-building pattern as mobileQueryInfo, pointed at the district path.
        return getLoginService().getAllDistrict(GetRequestUtil.getRqstUrl("system/district/getAllDistrict", request.getParams()));

    }


    public static Observable<Result<DictTypeResponse>> dictType(DictTypeRequest request) {
        // The dict type goes in as a path segment, not a query parameter: a request whose
        // getDictType() returns "sex" yields "system/dict/data/type/sex". A null request is
        // accepted and gives the bare path, while a null getDictType() is concatenated as the text
        // null.
        String url = "";
        if (null != request) {
            url = "system/dict/data/type/" + request.getDictType();
        } else {
            url = "system/dict/data/type";
        }
        return getLoginService().dictType(url);
    }

    public static Observable<Result<QueryAllOrgResponse>> queryAllOrg(QueryAllOrgRequest request) {
        // Follows the getRqstUrl pattern; the service receives only the finished URL string.
        return getLoginService().queryAllOrg(GetRequestUtil.getRqstUrl("system/org/queryParam/queryAllOrg", request.getParams()));

    }

}
