/*
 * Requests the not-paid count using only a Context and reports it to an INotPayCountView.
 * notPayCount signals start, builds a NotPayCountRequest, passes MineManager's call to
 * commonSendRequest, and subscribes an observer that forwards the response body on success or the
 * ApiException on failure to the matching view method.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.INotPayCountView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.NotPayCountResponse;
import com.valvador.shixue.main.modules.mine.response.request.NotPayCountRequest;

import retrofit2.adapter.rxjava2.Result;

public class NotPayCountPresenter extends BasePresenter<INotPayCountView> {

    public NotPayCountPresenter(INotPayCountView view) {
        super(view);
    }

    public void notPayCount(Context context){
        // The start callback fires before any request work, so the view can show its loading state
        // first.
        mView.get().onNotPayCountStart();
        NotPayCountRequest request = new NotPayCountRequest(context);
        NetWorks.getInstance().commonSendRequest(MineManager.notPayCount(request))
                .subscribe(new MvpSafetyObserver<Result<NotPayCountResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<NotPayCountResponse> result) {
                        mView.get().onNotPayCountReturn(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onNotPayCountError(e);
                    }

                    // No cleanup runs when the request finishes; only the return or error callback
                    // marks the end.
                    @Override
                    protected void onDone() {

                    }
                });
    }

}
