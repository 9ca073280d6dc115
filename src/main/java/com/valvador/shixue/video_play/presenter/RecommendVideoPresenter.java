/*
 * Loads recommended videos for a course and delivers them to an IRecommendVideoView.
 * recommendVideo tells the view it started and turns the course id into a RecommendVideoRequest.
 * It sends that through NetWorks via InfoManager.recommendVideo, then routes the body to
 * onRecommendVideoReturned or the ApiException to onRecommendVideoError.
 */
package com.valvador.shixue.video_play.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.video_play.iview.IRecommendVideoView;
import com.valvador.shixue.video_play.manager.InfoManager;
import com.valvador.shixue.video_play.model.RecommendVideoResponse;
import com.valvador.shixue.video_play.model.request.RecommendVideoRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 此类负责 推荐视频 的业务逻辑
 */
public class RecommendVideoPresenter extends BasePresenter<IRecommendVideoView> {

    public RecommendVideoPresenter(IRecommendVideoView view) {
        super(view);
    }

    /**
     * Each call starts an independent request, and nothing here cancels an earlier one or orders
     * their results.
     */
    public void recommendVideo(Context context, String courseId) {
        mView.get().onRecommendVideoStart();

        RecommendVideoRequest request = new RecommendVideoRequest(context, courseId);
        NetWorks.getInstance().commonSendRequest(InfoManager.recommendVideo(request))
                .subscribe(new MvpSafetyObserver<Result<RecommendVideoResponse>>(mView) {
                    protected void onSuccess(Result<RecommendVideoResponse> value) {
                        mView.get().onRecommendVideoReturned(value.response().body());
                    }

                    public void onError(ApiException e) {
                        mView.get().onRecommendVideoError(e);
                    }

                    protected void onDone() {
                    }
                });
    }
}
