/*
 * Loads the district list for an IGetAllDistrictView. It tells the view the call has started and
 * builds a GetAllDistrictRequest from the context alone. It then sends the Observable from
 * LoginManager through NetWorks and forwards either the response body or the ApiException to the
 * view.
 */
package com.valvador.shixue.login.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.login.iview.IGetAllDistrictView;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.GetAllDistrictRequest;
import com.valvador.shixue.login.vo.response.GetAllDistrictResponse;

import retrofit2.adapter.rxjava2.Result;

public class GetAllDistrictPresenter extends BasePresenter<IGetAllDistrictView> {

    public GetAllDistrictPresenter(IGetAllDistrictView view) {
        super(view);
    }

    /**
     * Takes no filter arguments, so every call asks for the same data, and each call opens a new
     * subscription.
     */
    public void getAllDistrict(Context context) {
        mView.get().onGetAllDistrictStart();
        GetAllDistrictRequest request = new GetAllDistrictRequest(context);
        NetWorks.getInstance().commonSendRequest(LoginManager.getAllDistrict(request)).subscribe(new MvpSafetyObserver<Result<GetAllDistrictResponse>>(mView) {
            @Override
            protected void onSuccess(Result<GetAllDistrictResponse> response) {
                mView.get().onGetAllDistrictReturned(response.response().body());
            }

            @Override
            public void onError(ApiException apiException) {
                mView.get().onGetAllDistrictError(apiException);
            }

            // Left empty, so the view learns the call has ended only through the returned or error
            // callback.
            @Override
            protected void onDone() {

            }
        });
    }
}
