/*
 * Retrofit interface for three GET endpoints under mobileBusiness/myStudy; every entry of the
 * passed map becomes one query parameter.
 */
package com.valvador.shixue.main.modules.my_study.manager.service;

import com.valvador.shixue.main.modules.my_study.response.LineChartResponse;
import com.valvador.shixue.main.modules.my_study.response.StatisticalResponse;
import com.valvador.shixue.main.modules.my_study.response.StudyHistoryResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Replies come wrapped in Retrofit's Result, so HTTP error codes and I/O failures arrive as values
 * instead of through onError, and with RxJava each request goes out only when subscribed.
 */
public interface MyStudyService {

    /**
     * 获取统计信息
     */
    @GET("mobileBusiness/myStudy/statistical")
    Observable<Result<StatisticalResponse>> statistical(@QueryMap HashMap<String, String> params);

    /**
     * 折线图统计数据
     */
    @GET("mobileBusiness/myStudy/lineChart")
    Observable<Result<LineChartResponse>> lineChart(@QueryMap HashMap<String, String> params);

    /**
     * 之前的学习记录
     */
    @GET("mobileBusiness/myStudy/history")
    Observable<Result<StudyHistoryResponse>> history(@QueryMap HashMap<String, String> params);
}
