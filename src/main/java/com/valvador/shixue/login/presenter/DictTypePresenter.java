/*
 * Asks the server for one dictionary type and passes the answer to an IDictTypeView. The view is
 * told the call has started, and a DictTypeRequest is built from the context and type.
 * LoginManager turns the request into an Observable, NetWorks sends it, and the observer forwards
 * either the body or the ApiException back to the view.
 */
package com.valvador.shixue.login.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.login.iview.IDictTypeView;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.DictTypeRequest;
import com.valvador.shixue.login.vo.response.DictTypeResponse;

import retrofit2.adapter.rxjava2.Result;

public class DictTypePresenter extends BasePresenter<IDictTypeView> {

    public DictTypePresenter(IDictTypeView view) {
        super(view);
    }

    /**
     * The start callback fires before the request is built, so the view is already told of the
     * start even if building the request throws.
     */
    public void dictType(Context context,String dictType) {
        mView.get().onDictTypeStart();
        DictTypeRequest request = new DictTypeRequest(context,dictType);
        NetWorks.getInstance().commonSendRequest(LoginManager.dictType(request)).subscribe(new MvpSafetyObserver<Result<DictTypeResponse>>(mView) {
            @Override
            protected void onSuccess(Result<DictTypeResponse> response) {
                // Only the parsed body reaches the view; the status code and headers of the
                // Response are dropped.
                mView.get().onDictTypeReturned(response.response().body());
            }

            @Override
            public void onError(ApiException apiException) {
                mView.get().onDictTypeError(apiException);
            }

            @Override
            protected void onDone() {

            }
        });
    }
}
