/*
 * Requests the last cash-out information, using only a Context, and reports it to an
 * ILastCashOutInfoView. lastCashOutInfo signals start, builds a LastCashOutInfoRequest, hands
 * MineManager's call to commonSendRequest, and subscribes an observer that forwards the response
 * body on success or the ApiException on failure.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.ILastCashOutInfoView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.LastCashOutInfoResponse;
import com.valvador.shixue.main.modules.mine.response.request.LastCashOutInfoRequest;

import retrofit2.adapter.rxjava2.Result;

public class LastCashOutInfoPresenter extends BasePresenter<ILastCashOutInfoView> {


    public LastCashOutInfoPresenter(ILastCashOutInfoView view) {
        super(view);
    }

    public void lastCashOutInfo(Context context){
        // The view is told about the call before the request is built, so it can show progress
        // first.
        mView.get().onLastCashOutInfoStart();
        LastCashOutInfoRequest request = new LastCashOutInfoRequest(context);
        NetWorks.getInstance().commonSendRequest(MineManager.lastCashOutInfo(request))
                .subscribe(new MvpSafetyObserver<Result<LastCashOutInfoResponse>>(mView) {

                    @Override
                    protected void onSuccess(Result<LastCashOutInfoResponse> result) {
                        mView.get().onLastCashOutInfoReturn(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onLastCashOutInfoError(e);
                    }


                    // onDone does nothing, so success and error are the only signals the view
                    // receives.
                    @Override
                    protected void onDone() {

                    }
                });
    }
}
