/*
 * Loads the video list for a course and gives it to an IVideoListView. videoList notifies the view
 * and builds a VideoListRequest from the context and course id. It sends that through NetWorks via
 * InfoManager.videoList and forwards the response body or the ApiException.
 */
package com.valvador.shixue.video_play.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.video_play.iview.IVideoListView;
import com.valvador.shixue.video_play.manager.InfoManager;
import com.valvador.shixue.video_play.model.VideoListResponse;
import com.valvador.shixue.video_play.model.request.VideoListRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 此类负责 课程章节 的业务逻辑
 */
public class VideoListPresenter extends BasePresenter<IVideoListView> {

    public VideoListPresenter(IVideoListView view) {
        super(view);
    }

    /**
     * Besides the context, courseId is the only data put into the request.
     */
    public void videoList(Context context, String courseId) {
        mView.get().onVideoListStart();

        VideoListRequest request = new VideoListRequest(context, courseId);
        NetWorks.getInstance().commonSendRequest(InfoManager.videoList(request))
                .subscribe(new MvpSafetyObserver<Result<VideoListResponse>>(mView) {
                    protected void onSuccess(Result<VideoListResponse> value) {
                        mView.get().onVideoListReturned(value.response().body());
                    }

                    public void onError(ApiException e) {
                        // Failures reach the view only as ApiException, with no retry from this
                        // presenter.
                        mView.get().onVideoListError(e);
                    }

                    // No view callback runs on completion, so the view learns the outcome only
                    // through the returned or error call.
                    protected void onDone() {
                    }
                });
    }
}
