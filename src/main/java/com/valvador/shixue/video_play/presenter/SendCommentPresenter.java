/*
 * Posts a comment on a video and reports the result to an ISendCommentView. sendComment notifies
 * the view and builds a SendCommentRequest from the content, video id and attachment. It sends
 * that through NetWorks via InfoManager.sendComment and forwards the response body or the
 * ApiException.
 */
package com.valvador.shixue.video_play.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.video_play.iview.ISendCommentView;
import com.valvador.shixue.video_play.manager.InfoManager;
import com.valvador.shixue.video_play.model.SendCommentResponse;
import com.valvador.shixue.video_play.model.request.SendCommentRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 此类负责 发表评论 的业务逻辑
 */
public class SendCommentPresenter extends BasePresenter<ISendCommentView> {

    public SendCommentPresenter(ISendCommentView view) {
        super(view);
    }

    /**
     * Unlike the other presenters here, this one takes no Context; the request is built from the
     * three strings alone.
     */
    public void sendComment(String content, String videoId, String attachment) {
        mView.get().onSendCommentStart();

        SendCommentRequest request = new SendCommentRequest(content, videoId, attachment);
        NetWorks.getInstance().commonSendRequest(InfoManager.sendComment(request))
                .subscribe(new MvpSafetyObserver<Result<SendCommentResponse>>(mView) {
                    protected void onSuccess(Result<SendCommentResponse> value) {
                        // The body is passed on as is; Retrofit leaves it null for a non-2xx
                        // status, so the view must allow null.
                        mView.get().onSendCommentReturned(value.response().body());
                    }

                    public void onError(ApiException e) {
                        mView.get().onSendCommentError(e);
                    }

                    protected void onDone() {
                    }
                });
    }
}
