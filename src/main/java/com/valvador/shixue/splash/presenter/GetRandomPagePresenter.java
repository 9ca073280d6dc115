/*
 * Drives one random splash page fetch for its view. It tells the view the fetch has started,
 * builds the request from the given size, and sends it through NetWorks. It then forwards either
 * the response body or the ApiException back to the view.
 */
package com.valvador.shixue.splash.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.splash.iView.IGetRandomPageView;
import com.valvador.shixue.splash.manager.SplashManager;
import com.valvador.shixue.splash.response.GetRandomPageResponse;
import com.valvador.shixue.splash.response.request.GetRandomPageRequest;

import retrofit2.adapter.rxjava2.Result;

public class GetRandomPagePresenter extends BasePresenter<IGetRandomPageView>{
    public GetRandomPagePresenter(IGetRandomPageView mView) {
        super(mView);
    }

    public void getRandomPage(Context context, int width, int height){
        // Called before the request is built, so the view hears of the start even if building or
        // sending throws.
        mView.get().onGetRandomPageStart();
        GetRandomPageRequest getRandomPageRequest = new GetRandomPageRequest(context, width, height);
        NetWorks.getInstance().commonSendRequest(SplashManager.getRandomPage(getRandomPageRequest))
                .subscribe(new MvpSafetyObserver<Result<GetRandomPageResponse>>(mView) {
            @Override
            protected void onSuccess(Result<GetRandomPageResponse> model) {
                // Only the body is passed on; the Result wrapper and its HTTP details stay here.
                GetRandomPagePresenter.this.mView.get().onGetRandomPageReturned(model.response().body());
            }

            @Override
            public void onError(ApiException e) {
                GetRandomPagePresenter.this.mView.get().onGetRandomPageError(e);
            }

            @Override
            protected void onDone() {

            }
        });
    }
}
