/*
 * Loads one page of earlier study records. The view is told loading has started, then a
 * StudyHistoryRequest carrying page and pageSize is sent through NetWorks.commonSendRequest
 * wrapped around MyStudyManager.history. The observer, built with mView, passes the response body
 * to onStudyHistoryReturned or the ApiException to onStudyHistoryError.
 */
package com.valvador.shixue.main.modules.my_study.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.my_study.iview.IStudyHistoryView;
import com.valvador.shixue.main.modules.my_study.manager.MyStudyManager;
import com.valvador.shixue.main.modules.my_study.response.StudyHistoryResponse;
import com.valvador.shixue.main.modules.my_study.response.request.StudyHistoryRequest;

import retrofit2.adapter.rxjava2.Result;

public class StudyHistoryPresenter extends BasePresenter<IStudyHistoryView> {

    public StudyHistoryPresenter(IStudyHistoryView view) {
        super(view);
    }

    /**
     * page and pageSize go into the request unchanged; the paging scheme is left to the request
     * class and the server.
     */
    public void history(Context context, int page, int pageSize) {
        mView.get().onStudyHistoryStart();
        StudyHistoryRequest request = new StudyHistoryRequest(context, page, pageSize);
        NetWorks.getInstance()
                .commonSendRequest(MyStudyManager.history(request))
                .subscribe(new MvpSafetyObserver<Result<StudyHistoryResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<StudyHistoryResponse> result) {
                        mView.get().onStudyHistoryReturned(result.response().body());
                    }

                    @Override
                    protected void onDone() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onStudyHistoryError(e);
                    }
                });
    }
}
