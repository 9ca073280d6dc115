/*
 * Requests player and author information for an entity and passes it to an IInfoView. info
 * notifies the view and wraps entityId and type in an InfoRequest. It sends that through NetWorks
 * via InfoManager.info and forwards the body or the error to the view.
 */
package com.valvador.shixue.video_play.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.video_play.iview.IInfoView;
import com.valvador.shixue.video_play.manager.InfoManager;
import com.valvador.shixue.video_play.model.InfoResponse;
import com.valvador.shixue.video_play.model.request.InfoRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 此类负责 视频播放器相关信息和作者信息 的业务逻辑
 */
public class InfoPresenter extends BasePresenter<IInfoView> {

    public InfoPresenter(IInfoView view) {
        super(view);
    }

    /**
     * entityId comes before type here and in InfoRequest, while CollectPresenter.authorInfo takes
     * the same two strings in the reverse order, so check the order at each call site.
     */
    public void info(Context context, String entityId, String type) {
        mView.get().onInfoStart();

        InfoRequest request = new InfoRequest(context, entityId, type);
        NetWorks.getInstance().commonSendRequest(InfoManager.info(request))
                .subscribe(new MvpSafetyObserver<Result<InfoResponse>>(mView) {
                    protected void onSuccess(Result<InfoResponse> value) {
                        mView.get().onInfoReturned(value.response().body());
                    }

                    public void onError(ApiException e) {
                        mView.get().onInfoError(e);
                    }

                    protected void onDone() {
                    }
                });
    }
}
