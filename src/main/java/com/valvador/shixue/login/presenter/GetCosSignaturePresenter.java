/*
 * Fetches a signature from the server for a file and hands it to an IGetCosSignatureView. The
 * request is built from the context, param and file path, then sent through LoginManager and
 * NetWorks. The observer forwards either the body or the ApiException to the view.
 */
package com.valvador.shixue.login.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.login.iview.IGetCosSignatureView;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.GetCosSignatureRequest;
import com.valvador.shixue.login.vo.response.GetCosSignatureResponse;

import retrofit2.adapter.rxjava2.Result;

public class GetCosSignaturePresenter extends BasePresenter<IGetCosSignatureView> {

    public GetCosSignaturePresenter(IGetCosSignatureView view) {
        super(view);
    }

    /**
     * Both param and filePath go unchanged into GetCosSignatureRequest, which determines how they
     * are placed in the POST body.
     */
    public void getCosSignature(Context context, String param, String filePath) {
        mView.get().onGetCosSignatureStart();
        GetCosSignatureRequest request = new GetCosSignatureRequest(context,param,filePath);
        NetWorks.getInstance().commonSendRequest(LoginManager.getCosSignature(request)).subscribe(new MvpSafetyObserver<Result<GetCosSignatureResponse>>(mView) {
            @Override
            protected void onSuccess(Result<GetCosSignatureResponse> response) {
                // The view receives the deserialized body; the HTTP status and headers are not
                // passed on.
                mView.get().onGetCosSignatureReturned(response.response().body());
            }

            @Override
            public void onError(ApiException apiException) {
                mView.get().onGetCosSignatureError(apiException);
            }

            @Override
            protected void onDone() {

            }
        });
    }
}
