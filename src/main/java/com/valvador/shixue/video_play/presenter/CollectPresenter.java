/*
 * Sends a collect request for an entity and reports the outcome to an ICollectView. authorInfo
 * tells the view the request is starting and builds a CollectRequest from the context, type and
 * entity id. It hands InfoManager.collect's call to NetWorks for sending, then routes the result
 * to the view's return or error callback.
 */
package com.valvador.shixue.video_play.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.video_play.iview.ICollectView;
import com.valvador.shixue.video_play.manager.InfoManager;
import com.valvador.shixue.video_play.model.CollectResponse;
import com.valvador.shixue.video_play.model.request.CollectRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 此类负责 收藏 的业务逻辑
 */
public class CollectPresenter extends BasePresenter<ICollectView> {

    public CollectPresenter(ICollectView view) {
        super(view);
    }

    /**
     * type comes before entityId here, and both go into the request unchanged with no check on
     * either.
     */
    public void authorInfo(Context context, String type, String entityId) {
        mView.get().onCollectStart();

        CollectRequest request = new CollectRequest(context, type, entityId);
        NetWorks.getInstance().commonSendRequest(InfoManager.collect(request))
                .subscribe(new MvpSafetyObserver<Result<CollectResponse>>(mView) {
                    protected void onSuccess(Result<CollectResponse> value) {
                        // Retrofit's parsed body is passed straight through; body() is null for a
                        // non-2xx response, so onCollectReturn must accept null.
                        mView.get().onCollectReturn(value.response().body());
                    }

                    public void onError(ApiException e) {
                        mView.get().onCollectError(e);
                    }

                    protected void onDone() {
                    }
                });
    }
}
