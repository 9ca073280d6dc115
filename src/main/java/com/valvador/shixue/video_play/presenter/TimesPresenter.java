/*
 * Sends a times request for an entity and passes the answer to an ITimesView. times notifies the
 * view and builds a TimesRequest from isChoice and entityId. It sends that through NetWorks via
 * InfoManager.times and forwards the response body or the ApiException.
 */
package com.valvador.shixue.video_play.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.video_play.iview.ITimesView;
import com.valvador.shixue.video_play.manager.InfoManager;
import com.valvador.shixue.video_play.model.TimesResponse;
import com.valvador.shixue.video_play.model.request.TimesRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 此类负责 课程观看期限 的业务逻辑
 */
public class TimesPresenter extends BasePresenter<ITimesView> {

    public TimesPresenter(ITimesView view) {
        super(view);
    }

    /**
     * isChoice is a String passed through unchanged, ahead of entityId in both this signature and
     * the TimesRequest constructor.
     */
    public void times(Context context, String isChoice, String entityId) {
        mView.get().onTimesStart();

        TimesRequest request = new TimesRequest(context, isChoice, entityId);
        NetWorks.getInstance().commonSendRequest(InfoManager.times(request))
                .subscribe(new MvpSafetyObserver<Result<TimesResponse>>(mView) {
                    protected void onSuccess(Result<TimesResponse> value) {
                        mView.get().onTimesReturned(value.response().body());
                    }

                    public void onError(ApiException e) {
                        mView.get().onTimesError(e);
                    }

                    // The view gets no callback here, so any end-of-request state must be handled
                    // in the success and error callbacks.
                    protected void onDone() {
                    }
                });
    }
}
