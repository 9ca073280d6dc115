/*
 * Runs the account login and reports to a LoginView. getLogin tells the view it has started and
 * packs the credentials, grant type and login type into a LoginRequest. It obtains the Observable
 * from LoginManager.getAtLogin and sends it through NetWorks, and the observer forwards either the
 * body or the ApiException.
 */
package com.valvador.shixue.login.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.login.iview.LoginView;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.LoginRequest;
import com.valvador.shixue.login.vo.response.LoginResponse;

import retrofit2.adapter.rxjava2.Result;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView view) {
        super(view);
    }

    /**
     * loginType is an int passed straight into LoginRequest; this method does not validate any
     * argument.
     */
    public void getLogin(Context context, String username, String password, String grantType, int loginType) {
        mView.get().onAtLoginStart();
        LoginRequest request = new LoginRequest(context,username, password, grantType, loginType);
        NetWorks.getInstance().commonSendRequest(LoginManager.getAtLogin(request)).subscribe(new MvpSafetyObserver<Result<LoginResponse>>(mView) {
            @Override
            protected void onSuccess(Result<LoginResponse> response) {
                mView.get().onAtLoginReturned(response.response().body());
            }

            @Override
            public void onError(ApiException apiException) {
                mView.get().onAtLoginError(apiException);
            }

            // Empty completion hook, so no cleanup runs after either success or error.
            @Override
            protected void onDone() {

            }
        });
    }
}
