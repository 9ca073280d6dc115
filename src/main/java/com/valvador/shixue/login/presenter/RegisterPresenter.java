/*
 * Registers an account from a mobile number and password and reports to an IRegisterView. It
 * signals the start and builds a RegisterRequest with the context. It hands the Observable from
 * LoginManager.register to NetWorks and forwards either the body or the ApiException to the view.
 */
package com.valvador.shixue.login.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.login.iview.IRegisterView;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.RegisterRequest;
import com.valvador.shixue.login.vo.response.RegisterResponse;

import retrofit2.adapter.rxjava2.Result;

public class RegisterPresenter extends BasePresenter<IRegisterView> {

    public RegisterPresenter(IRegisterView view) {
        super(view);
    }

    /**
     * No argument is checked here; empty or null values go into RegisterRequest as given.
     */
    public void register(Context context,String mobile, String password) {
        mView.get().onRegisterStart();
        RegisterRequest request = new RegisterRequest(context,mobile, password);
        NetWorks.getInstance().commonSendRequest(LoginManager.register(request)).subscribe(new MvpSafetyObserver<Result<RegisterResponse>>(mView) {
            @Override
            protected void onSuccess(Result<RegisterResponse> response) {
                mView.get().onRegisterReturned(response.response().body());
            }

            @Override
            public void onError(ApiException apiException) {
                mView.get().onRegisterError(apiException);
            }

            // Empty, so completion needs no handling beyond the two result callbacks.
            @Override
            protected void onDone() {

            }
        });
    }
}
