/*
 * Changes the password tied to a mobile number and reports to an IUpdateMobilePassView. The number
 * and new password go into an UpdateMobilePassRequest, and LoginManager.updateMobilePass provides
 * the Observable. NetWorks sends it, and the observer forwards either the body or the
 * ApiException.
 */
package com.valvador.shixue.login.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.login.iview.IUpdateMobilePassView;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.UpdateMobilePassRequest;
import com.valvador.shixue.login.vo.response.UpdateMobilePassResponse;

import retrofit2.adapter.rxjava2.Result;

public class UpdateMobilePassPresenter extends BasePresenter<IUpdateMobilePassView> {

    public UpdateMobilePassPresenter(IUpdateMobilePassView view) {
        super(view);
    }

    /**
     * The request carries only the context, mobile and password, and each call builds a new
     * request and subscription.
     */
    public void updateMobilePass(Context context,String mobile, String password) {
        mView.get().onUpdateMobilePassStart();
        UpdateMobilePassRequest request = new UpdateMobilePassRequest(context,mobile, password);
        NetWorks.getInstance().commonSendRequest(LoginManager.updateMobilePass(request)).subscribe(new MvpSafetyObserver<Result<UpdateMobilePassResponse>>(mView) {
            @Override
            protected void onSuccess(Result<UpdateMobilePassResponse> response) {
                // Only the deserialized body reaches the view; the HTTP status is dropped.
                mView.get().onUpdateMobilePassReturned(response.response().body());
            }

            @Override
            public void onError(ApiException apiException) {
                mView.get().onUpdateMobilePassError(apiException);
            }

            // Empty completion hook; the view must rely on the returned or error callback.
            @Override
            protected void onDone() {

            }
        });
    }
}
