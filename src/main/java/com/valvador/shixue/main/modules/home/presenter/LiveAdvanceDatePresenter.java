/*
 * Asks the server whether a live broadcast may be watched ahead of time and reports the result to
 * ILiveAdvanceDateView. liveAdvanceDate first calls the view's start callback, then builds a
 * LiveAdvanceDateRequest from the Context, sends it, and finally calls the returned or error
 * callback. No state is kept between calls.
 */
package com.valvador.shixue.main.modules.home.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.iview.ILiveAdvanceDateView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.LiveAdvanceDateResponse;
import com.valvador.shixue.main.modules.home.response.request.LiveAdvanceDateRequest;

import retrofit2.adapter.rxjava2.Result;

public class LiveAdvanceDatePresenter extends BasePresenter<ILiveAdvanceDateView> {

    public LiveAdvanceDatePresenter(ILiveAdvanceDateView mView) {
        super(mView);
    }

    /*
    * 判断直播可提前观看
    * */
    public void liveAdvanceDate(Context context) {
        // Runs before the request is built, so the view hears of the start before any result
        // callback.
        mView.get().onLiveAdvanceDateStart();
        // Built only from the Context; the call takes no other parameters.
        LiveAdvanceDateRequest request = new LiveAdvanceDateRequest(context);
        NetWorks.getInstance().commonSendRequest(HomeManager.liveAdvanceDate(request))
                .subscribe(new MvpSafetyObserver<Result<LiveAdvanceDateResponse>>(mView) {

                    @Override
                    protected void onSuccess(Result<LiveAdvanceDateResponse> response) {
                        LiveAdvanceDateResponse body = response.response().body();
                        // The whole response body goes to the view, which decides what it means.
                        mView.get().onLiveAdvanceDateReturned(body);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The exception object is passed, not only its display message.
                        mView.get().onLiveAdvanceDateError(e);
                    }

                    @Override
                    protected void onDone() {
                    }
                });
    }
}
