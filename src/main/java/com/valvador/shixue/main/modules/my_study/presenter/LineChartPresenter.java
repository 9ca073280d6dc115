/*
 * Loads the line chart data in one request. It tells the view loading has begun, builds a request
 * from the context and sends MyStudyManager.lineChart through NetWorks.commonSendRequest. The
 * observer, given the same mView, passes the response body to onLineChartReturned or the
 * ApiException to onLineChartError.
 */
package com.valvador.shixue.main.modules.my_study.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.my_study.iview.ILineChartView;
import com.valvador.shixue.main.modules.my_study.manager.MyStudyManager;
import com.valvador.shixue.main.modules.my_study.response.LineChartResponse;
import com.valvador.shixue.main.modules.my_study.response.request.LineChartRequest;

import retrofit2.adapter.rxjava2.Result;

public class LineChartPresenter extends BasePresenter<ILineChartView> {
    public LineChartPresenter(ILineChartView view) {
        super(view);
    }

    public void lineChart(Context context) {
        // The start callback runs synchronously before the request is built, so the view can show
        // its loading state before any reply.
        mView.get().onLineChartStart();
        LineChartRequest request = new LineChartRequest(context);
        NetWorks.getInstance()
                .commonSendRequest(MyStudyManager.lineChart(request))
                .subscribe(new MvpSafetyObserver<Result<LineChartResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<LineChartResponse> result) {
                        mView.get().onLineChartReturned(result.response().body());
                    }

                    @Override
                    protected void onDone() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onLineChartError(e);
                    }
                });
    }
}
