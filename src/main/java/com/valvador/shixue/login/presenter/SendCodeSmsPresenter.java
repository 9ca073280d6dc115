/*
 * Requests an SMS code for a mobile number and reports to an ISendCodeSmsView. The number and an
 * int type go into a SendCodeSmsRequest, and LoginManager.sendCodeSms yields the Observable.
 * NetWorks sends it, and the observer forwards either the body or the ApiException.
 */
package com.valvador.shixue.login.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.login.iview.ISendCodeSmsView;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.SendCodeSmsRequest;
import com.valvador.shixue.login.vo.response.SendCodeSmsResponse;

import retrofit2.adapter.rxjava2.Result;

public class SendCodeSmsPresenter extends BasePresenter<ISendCodeSmsView> {

    public SendCodeSmsPresenter(ISendCodeSmsView view) {
        super(view);
    }

    /**
     * type is passed through unchanged; this presenter checks neither it nor the number, and each
     * call starts its own request.
     */
    public void sendCodeSms(Context context,String mobile,int type) {
        mView.get().onSendCodeSmsStart();
        SendCodeSmsRequest request = new SendCodeSmsRequest(context,mobile,type);
        NetWorks.getInstance().commonSendRequest(LoginManager.sendCodeSms(request)).subscribe(new MvpSafetyObserver<Result<SendCodeSmsResponse>>(mView) {
            @Override
            protected void onSuccess(Result<SendCodeSmsResponse> response) {
                mView.get().onSendCodeSmsReturned(response.response().body());
            }

            @Override
            public void onError(ApiException apiException) {
                mView.get().onSendCodeSmsError(apiException);
            }

            // Empty, so nothing runs on completion.
            @Override
            protected void onDone() {

            }
        });
    }
}
