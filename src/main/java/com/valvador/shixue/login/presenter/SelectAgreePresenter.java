/*
 * Fetches agreement content of a given type for an ISelectAgreeView. The type goes into a
 * SelectAgreeRequest, and LoginManager.selectAgree builds the Observable. NetWorks sends it, and
 * the observer forwards the result to the view.
 */
package com.valvador.shixue.login.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.login.iview.ISelectAgreeView;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.SelectAgreeRequest;
import com.valvador.shixue.login.vo.response.SelectAgreeResponse;

import retrofit2.adapter.rxjava2.Result;

public class SelectAgreePresenter extends BasePresenter<ISelectAgreeView> {

    public SelectAgreePresenter(ISelectAgreeView view) {
        super(view);
    }

    /**
     * Start, result and failure are reported through the view's onRegisterStart,
     * onRegisterReturned and onRegisterError callbacks, so implementations must handle the
     * agreement data in those methods.
     */
    public void selectAgree(Context context, String type) {
        mView.get().onRegisterStart();
        SelectAgreeRequest request = new SelectAgreeRequest(context,type);
        NetWorks.getInstance().commonSendRequest(LoginManager.selectAgree(request)).subscribe(new MvpSafetyObserver<Result<SelectAgreeResponse>>(mView) {
            @Override
            protected void onSuccess(Result<SelectAgreeResponse> response) {
                // The SelectAgreeResponse body goes to onRegisterReturned.
                mView.get().onRegisterReturned(response.response().body());
            }

            @Override
            public void onError(ApiException apiException) {
                mView.get().onRegisterError(apiException);
            }

            @Override
            protected void onDone() {

            }
        });
    }
}
