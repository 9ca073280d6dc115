/*
 * Static gateway that turns each request object into a call on one shared FenLeiService and
 * returns the Retrofit Observable for a presenter to send and subscribe to. Most methods pass the
 * request's own parameter map straight to the service. columnTree is the exception: it builds the
 * relative path itself from the column id. Each method fetches the service through getService, so
 * the first call of any of them creates it.
 */
package com.valvador.shixue.main.modules.fen_lei.manager;

import com.torlatix.lib_base.net.RetrofitUtils;
import com.valvador.shixue.main.modules.fen_lei.manager.service.FenLeiService;
import com.valvador.shixue.main.modules.fen_lei.response.AuthorResourceResponse;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnDetailResponse;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnIsBuyResponse;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnListResponse;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnTreeResponse;
import com.valvador.shixue.main.modules.fen_lei.response.FamousTeacherResponse;
import com.valvador.shixue.main.modules.fen_lei.response.PageListResponse;
import com.valvador.shixue.main.modules.fen_lei.response.request.AuthorResourceRequest;
import com.valvador.shixue.main.modules.fen_lei.response.request.ColumnDetailRequest;
import com.valvador.shixue.main.modules.fen_lei.response.request.ColumnIsBuyRequest;
import com.valvador.shixue.main.modules.fen_lei.response.request.ColumnListRequest;
import com.valvador.shixue.main.modules.fen_lei.response.request.ColumnTreeRequest;
import com.valvador.shixue.main.modules.fen_lei.response.request.FamousTeacherRequest;
import com.valvador.shixue.main.modules.fen_lei.response.request.PageListRequest;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;

public class FenLeiManager {

    /**
     * Throwing here, not only keeping the constructor private, also stops reflection from creating
     * an instance; every member is static.
     */
    private FenLeiManager() {
        throw new RuntimeException("you cannot new FenLeiManager!");
    }

    /**
     * Cached Retrofit proxy, null until the first getService call and reused by every later call.
     */
    private static FenLeiService mFenLeiService;

    /**
     * Builds the service from RetrofitUtils' Retrofit instance on first use rather than at class
     * load.
     */
    private static FenLeiService getService() {
        if (mFenLeiService == null) {
            mFenLeiService = RetrofitUtils.getRetrofit().create(FenLeiService.class);
        }
        return mFenLeiService;
    }

    public static Observable<Result<FamousTeacherResponse>> famousTeacher(FamousTeacherRequest request) {
        // The request supplies its own HashMap; the annotation on the service method decides
        // whether it is sent as a body or as query parameters.
        return getService().famousTeacher(request.getParams());
    }

    public static Observable<Result<AuthorResourceResponse>> authorResource(AuthorResourceRequest request) {
        return getService().authorResource(request.getParams());
    }

    public static Observable<Result<ColumnListResponse>> columnList(ColumnListRequest request) {
        return getService().columnList(request.getParams());
    }

    /**
     * The video and text lists share PageListRequest and PageListResponse and differ only in the
     * endpoint the service calls.
     */
    public static Observable<Result<PageListResponse>> videoPageList(PageListRequest request) {
        return getService().videoPageList(request.getParams());
    }

    public static Observable<Result<PageListResponse>> textPageList(PageListRequest request) {
        return getService().textPageList(request.getParams());
    }

    public static Observable<Result<ColumnTreeResponse>> columnTree(ColumnTreeRequest request) {
        // The path goes to the service through @Url, so Retrofit resolves it against the base URL.
        // For columnId "12" it becomes mobileBusiness/dictColumn/columnTree/12; a null request
        // asks for the bare tree path.
        String url;
        if (request != null) {
            url = "mobileBusiness/dictColumn/columnTree/" + request.getColumnId();
        } else {
            url = "mobileBusiness/dictColumn/columnTree";
        }
        return getService().columnTree(url);
    }

    public static Observable<Result<ColumnDetailResponse>> columnDetail(ColumnDetailRequest request) {
        // Its map is sent as query parameters to the root column page list endpoint, not as a
        // body.
        return getService().columnDetail(request.getParams());
    }

    public static Observable<Result<ColumnIsBuyResponse>> isBuy(ColumnIsBuyRequest request) {
        // The request's map is posted as the body of the purchase check call.
        return getService().isBuy(request.getParams());
    }
}
