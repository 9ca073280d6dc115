/*
 * Fetches one class's detail by class id and reports the start, the full response body or the
 * ApiException to the view.
 */
package com.valvador.shixue.main.modules.home.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.iview.IClassDetailView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.ClassDetailResponse;
import com.valvador.shixue.main.modules.home.response.request.ClassDetailRequest;

public class ClassDetailPresenter extends BasePresenter<IClassDetailView> {


    public ClassDetailPresenter(IClassDetailView mView) {
        super(mView);
    }

    public void classDetail(Context context, String classId) {
        // Fires on the calling thread before the request object is built or sent.
        mView.get().onClassDetailStart();

        // The request object is built from the context and the class id, and HomeManager turns it
        // into the observable that is sent.
        ClassDetailRequest mRequest = new ClassDetailRequest(context, classId);
        NetWorks.getInstance().commonSendRequest(HomeManager.classDetail(mRequest))
                .subscribe(new MvpSafetyObserver<retrofit2.adapter.rxjava2.Result<ClassDetailResponse>>(mView) {
                    @Override
                    protected void onSuccess(retrofit2.adapter.rxjava2.Result<ClassDetailResponse> response) {
                        // Unlike presenters that unwrap the data, this one passes the whole body
                        // on, and the error path hands over the exception itself instead of a
                        // display message.
                        mView.get().onClassDetailReturned(response.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onClassDetailError(e);
                    }

                    @Override
                    protected void onDone() {
                    }
                });
    }
}
