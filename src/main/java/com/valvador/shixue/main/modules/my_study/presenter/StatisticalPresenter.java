/*
 * Fetches the study statistics in one request. The view is told loading has started, a
 * StatisticalRequest is built from the context, and MyStudyManager.statistical is sent through
 * NetWorks.commonSendRequest. The observer, handed mView as well, delivers the response body to
 * onStatisticalReturned or the ApiException to onStatisticalError.
 */
package com.valvador.shixue.main.modules.my_study.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.my_study.iview.IStatisticalView;
import com.valvador.shixue.main.modules.my_study.manager.MyStudyManager;
import com.valvador.shixue.main.modules.my_study.response.StatisticalResponse;
import com.valvador.shixue.main.modules.my_study.response.request.StatisticalRequest;

import retrofit2.adapter.rxjava2.Result;

public class StatisticalPresenter extends BasePresenter<IStatisticalView> {

    public StatisticalPresenter(IStatisticalView view) {
        super(view);
    }

    public void statistical(Context context) {
        // Called before the request exists, so the view's loading state is set even if building or
        // sending the request fails.
        mView.get().onStatisticalStart();
        StatisticalRequest request = new StatisticalRequest(context);
        NetWorks.getInstance()
                .commonSendRequest(MyStudyManager.statistical(request))
                .subscribe(new MvpSafetyObserver<Result<StatisticalResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<StatisticalResponse> result) {
                        mView.get().onStatisticalReturned(result.response().body());
                    }

                    @Override
                    protected void onDone() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onStatisticalError(e);
                    }
                });
    }
}
