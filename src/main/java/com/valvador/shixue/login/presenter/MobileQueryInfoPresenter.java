/*
 * Fetches user information for an IMobileQueryInfoView through one of two endpoints. Both methods
 * build the same MobileQueryInfoRequest from the context. They differ only in whether
 * LoginManager.mobileQueryInfo or LoginManager.getDetailInfo creates the Observable. Both report
 * through the same start, returned and error callbacks, so a view that calls both cannot tell from
 * the callback which request answered.
 */
package com.valvador.shixue.login.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.login.iview.IMobileQueryInfoView;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.MobileQueryInfoRequest;
import com.valvador.shixue.login.vo.response.MobileQueryInfoResponse;

import retrofit2.adapter.rxjava2.Result;

public class MobileQueryInfoPresenter extends BasePresenter<IMobileQueryInfoView> {

    public MobileQueryInfoPresenter(IMobileQueryInfoView view) {
        super(view);
    }

    /**
     * Uses LoginManager.mobileQueryInfo; the request carries only the context.
     */
    public void mobileQueryInfo(Context context) {
        mView.get().onMobileQueryInfoStart();
        MobileQueryInfoRequest request = new MobileQueryInfoRequest(context);
        NetWorks.getInstance().commonSendRequest(LoginManager.mobileQueryInfo(request)).subscribe(new MvpSafetyObserver<Result<MobileQueryInfoResponse>>(mView) {
            @Override
            protected void onSuccess(Result<MobileQueryInfoResponse> response) {
                mView.get().onMobileQueryInfoReturned(response.response().body());
            }

            @Override
            public void onError(ApiException apiException) {
                mView.get().onMobileQueryInfoError(apiException);
            }

            @Override
            protected void onDone() {

            }
        });
    }
    /**
     * Follows the same flow as mobileQueryInfo, except that LoginManager.getDetailInfo builds the
     * Observable; the response is still parsed as MobileQueryInfoResponse.
     */
    public void getDetailInfo(Context context) {
        mView.get().onMobileQueryInfoStart();
        MobileQueryInfoRequest request = new MobileQueryInfoRequest(context);
        NetWorks.getInstance().commonSendRequest(LoginManager.getDetailInfo(request)).subscribe(new MvpSafetyObserver<Result<MobileQueryInfoResponse>>(mView) {
            @Override
            protected void onSuccess(Result<MobileQueryInfoResponse> response) {
                // Feeds the same onMobileQueryInfoReturned callback as the other method.
                mView.get().onMobileQueryInfoReturned(response.response().body());
            }

            @Override
            public void onError(ApiException apiException) {
                mView.get().onMobileQueryInfoError(apiException);
            }

            // Empty, as in the first method.
            @Override
            protected void onDone() {

            }
        });
    }
}
