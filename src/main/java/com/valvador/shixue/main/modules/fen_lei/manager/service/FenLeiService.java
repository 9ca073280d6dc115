/*
 * Retrofit declaration of the module's endpoints. Each returns an Observable of Result, so
 * Retrofit delivers HTTP and network failures as values inside the Result rather than as stream
 * errors. POST methods send the map as the request body and GET methods send it as query
 * parameters. The one exception is columnTree, whose whole relative path comes from the caller.
 */
package com.valvador.shixue.main.modules.fen_lei.manager.service;

import com.valvador.shixue.main.modules.fen_lei.response.AuthorResourceResponse;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnDetailResponse;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnIsBuyResponse;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnListResponse;
import com.valvador.shixue.main.modules.fen_lei.response.ColumnTreeResponse;
import com.valvador.shixue.main.modules.fen_lei.response.FamousTeacherResponse;
import com.valvador.shixue.main.modules.fen_lei.response.PageListResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FenLeiService {

    @POST("mobileBusiness/recommend/famousTeacher")
    Observable<Result<FamousTeacherResponse>> famousTeacher(@Body HashMap<String, String> params);

    @POST("mobileBusiness/resourceInfo/authorResource")
    Observable<Result<AuthorResourceResponse>> authorResource(@Body HashMap<String, String> params);

    /**
     * Same path as columnTree below, but with the parameters as a query string and a different
     * response type; FenLeiManager fills it from ColumnListRequest.
     */
    @GET("mobileBusiness/dictColumn/columnTree")
    Observable<Result<ColumnListResponse>> columnList(@QueryMap HashMap<String, String> params);

    @POST("mobileBusiness/video/pageList")
    Observable<Result<PageListResponse>> videoPageList(@Body HashMap<String, String> params);

    @POST("mobileBusiness/text/pageList")
    Observable<Result<PageListResponse>> textPageList(@Body HashMap<String, String> params);

    /**
     * Has no fixed path. FenLeiManager passes a relative path that may end with a column id.
     */
    @GET
    @Streaming
    Observable<Result<ColumnTreeResponse>> columnTree(@Url String url);

    /**
     * Filled from ColumnDetailRequest, which is built from a context, a column id, a page size and
     * a page number.
     */
    @GET("mobileBusiness/resourceInfo/rootDictColumn/pageList")
    Observable<Result<ColumnDetailResponse>> columnDetail(@QueryMap HashMap<String, String> params);

    @POST("mobileBusiness/dictColumn/isBuy")
    Observable<Result<ColumnIsBuyResponse>> isBuy(@Body HashMap<String, String> params);
}
