/*
 * Fetches update info from the server and reports it to an IGetUpdateInfoView. getGetUpdateInfo
 * tells the view the request has started, sends an empty GetUpdateInfoRequest through NetWorks,
 * and passes back either the response body or the ApiException. Both result paths first check that
 * the presenter is still attached, so a closed screen gets no callback.
 */
package com.valvador.shixue.main.modules.home.update.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.update.UpdateApiServiceManager;
import com.valvador.shixue.main.modules.home.update.iview.IGetUpdateInfoView;
import com.valvador.shixue.main.modules.home.update.model.GetUpdateInfoResponse;
import com.valvador.shixue.main.modules.home.update.model.request.GetUpdateInfoRequest;

import retrofit2.adapter.rxjava2.Result;

public class GetUpdateInfoPresenter extends BasePresenter<IGetUpdateInfoView> {
    public GetUpdateInfoPresenter(IGetUpdateInfoView view) {
        super(view);
    }

    public void getGetUpdateInfo() {
        // Called synchronously before the request is sent. It relies on the view reference still
        // being held at this point.
        mView.get().onGetUpdateInfoStart();
        GetUpdateInfoRequest request = new GetUpdateInfoRequest();
        NetWorks.getInstance().commonSendRequest(UpdateApiServiceManager.getUpdateInfo(request)).subscribe(new MvpSafetyObserver<Result<GetUpdateInfoResponse>>(mView) {
            @Override
            protected void onSuccess(Result<GetUpdateInfoResponse> response) {
                // The isDetached check keeps results that arrive after detach from reaching the
                // view.
                if (!GetUpdateInfoPresenter.this.isDetached()) {
                    // Hands the view the Retrofit response body, not the Result wrapper.
                    GetUpdateInfoPresenter.this.mView.get().onGetUpdateInfoReturned(response.response().body());
                }
            }

            @Override
            public void onError(ApiException e) {
                if (!GetUpdateInfoPresenter.this.isDetached()) {
                    GetUpdateInfoPresenter.this.mView.get().onGetUpdateInfoError(e);
                }
            }

            @Override
            protected void onDone() {

            }

        });
    }
}
