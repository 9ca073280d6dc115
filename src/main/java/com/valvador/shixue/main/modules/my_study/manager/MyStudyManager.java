/*
 * Static entry point for the statistics, line chart and history calls. Each method turns its
 * request object into a query map with getParams and passes it to one shared MyStudyService. It
 * returns the RxJava Observable untouched, so the caller chooses threads and when to subscribe.
 */
package com.valvador.shixue.main.modules.my_study.manager;

import com.torlatix.lib_base.net.RetrofitUtils;
import com.valvador.shixue.main.modules.my_study.manager.service.MyStudyService;
import com.valvador.shixue.main.modules.my_study.response.LineChartResponse;
import com.valvador.shixue.main.modules.my_study.response.StatisticalResponse;
import com.valvador.shixue.main.modules.my_study.response.StudyHistoryResponse;
import com.valvador.shixue.main.modules.my_study.response.request.LineChartRequest;
import com.valvador.shixue.main.modules.my_study.response.request.StatisticalRequest;
import com.valvador.shixue.main.modules.my_study.response.request.StudyHistoryRequest;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;

public class MyStudyManager {

    /**
     * Created on first use by getMyStudyService, then reused for every later call.
     */
    private static MyStudyService mService;

    /**
     * Throwing here blocks instances even through reflection, since the class is used only through
     * its static members.
     */
    private MyStudyManager() {
        throw new RuntimeException("you cannot new MyStudyManager!");
    }

    private static MyStudyService getMyStudyService() {
        if (mService == null) {
            // Uses the Retrofit instance RetrofitUtils provides at the first call; the cached
            // service keeps that instance, so a Retrofit replaced later is not picked up here.
            mService = RetrofitUtils.getRetrofit().create(MyStudyService.class);
        }
        return mService;
    }

    /**
     * 获取统计信息
     */
    public static Observable<Result<StatisticalResponse>> statistical(StatisticalRequest request) {
        return getMyStudyService().statistical(request.getParams());
    }

    /**
     * 折线图统计数据
     */
    public static Observable<Result<LineChartResponse>> lineChart(LineChartRequest request) {
        return getMyStudyService().lineChart(request.getParams());
    }

    /**
     * 之前的学习记录
     */
    public static Observable<Result<StudyHistoryResponse>> history(StudyHistoryRequest request) {
        return getMyStudyService().history(request.getParams());
    }
}
