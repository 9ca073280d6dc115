/*
 * Sends a like or unlike for an entity and reports the outcome to an IStarsView. likeOrNotLike
 * notifies the view and builds a StarsRequest from the entity id and status. It sends that through
 * NetWorks via InfoManager.stars and forwards the body or the ApiException.
 */
package com.valvador.shixue.video_play.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.video_play.iview.IStarsView;
import com.valvador.shixue.video_play.manager.InfoManager;
import com.valvador.shixue.video_play.model.StarsResponse;
import com.valvador.shixue.video_play.model.request.StarsRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 此类负责 点赞 的业务逻辑
 */
public class StarsPresenter extends BasePresenter<IStarsView> {

    public StarsPresenter(IStarsView view) {
        super(view);
    }

    /**
     * status is passed through unchanged; this presenter neither checks nor toggles it, so the
     * caller supplies the value to send.
     */
    public void likeOrNotLike(Context context, String entityId,String status) {
        mView.get().onStarsStart();

        StarsRequest request = new StarsRequest(context, entityId, status);
        NetWorks.getInstance().commonSendRequest(InfoManager.stars(request))
                .subscribe(new MvpSafetyObserver<Result<StarsResponse>>(mView) {
                    protected void onSuccess(Result<StarsResponse> value) {
                        // The view gets Retrofit's parsed body, which is null for a non-2xx
                        // status.
                        mView.get().onStarsReturned(value.response().body());
                    }


                    public void onError(ApiException e) {
                        mView.get().onStarsError(e);
                    }

                    protected void onDone() {
                    }
                });
    }
}
