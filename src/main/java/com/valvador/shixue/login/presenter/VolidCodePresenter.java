/*
 * Runs the verification-code check against the server and reports each stage to the attached view.
 * volidCod first tells the view the check has started, then builds a VolidCodRequest, hands
 * LoginManager's call to NetWorks for sending, and subscribes an MvpSafetyObserver. The observer
 * forwards the response body on success or the ApiException on failure, so every start is followed
 * by one of those two callbacks.
 */
package com.valvador.shixue.login.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.login.iview.IVoLidCodeView;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.VolidCodRequest;
import com.valvador.shixue.login.vo.response.VolidCodResponse;

import retrofit2.adapter.rxjava2.Result;

public class VolidCodePresenter extends BasePresenter<IVoLidCodeView> {
    public VolidCodePresenter(IVoLidCodeView superView) {
        super(superView);
    }

    /**
     * The view is notified before the request is built or sent, so it can show progress even if
     * sending fails at once; telephone, code and validateType go into the request unchanged.
     */
    public void volidCod(Context context, String telephone, String code, int validateType) {
        mView.get().onVoLidCodeStart();
        VolidCodRequest volidCodRequest = new VolidCodRequest(context, telephone, code, validateType);

        NetWorks.getInstance().commonSendRequest(LoginManager.volidCod(volidCodRequest))
                .subscribe(new MvpSafetyObserver<Result<VolidCodResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<VolidCodResponse> t) {

                        // Retrofit's Response.body() is null for a non-2xx reply, so the view must
                        // handle a null body here.
                        mView.get().onVoLidCodeReturned(t.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onVoLidCodeError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });

    }
}
