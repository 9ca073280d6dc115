/*
 * Posts a comment with an attachment and reports back to an ISendWithAttachmentView.
 * sendWithAttachment notifies the view and builds a SendWithAttachmentRequest from the context,
 * content, video id and code. It sends that through NetWorks via InfoManager.sendWithAttachment
 * and forwards either the response body or the ApiException to the view.
 */
package com.valvador.shixue.video_play.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.video_play.iview.ISendWithAttachmentView;
import com.valvador.shixue.video_play.manager.InfoManager;
import com.valvador.shixue.video_play.model.SendWithAttachmentResponse;
import com.valvador.shixue.video_play.model.request.SendWithAttachmentRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 此类负责 发表带附件评论 的业务逻辑
 */
public class SendWithAttachmentPresenter extends BasePresenter<ISendWithAttachmentView> {

    public SendWithAttachmentPresenter(ISendWithAttachmentView view) {
        super(view);
    }

    /**
     * The request receives its arguments in the order context, content, videoId, code, matching
     * this signature; because content and videoId are both strings, swapping them compiles without
     * complaint.
     */
    public void sendWithAttachment(Context context, String content, String videoId, String code) {
        mView.get().onSendWithAttachmentStart();

        SendWithAttachmentRequest request = new SendWithAttachmentRequest(context, content, videoId, code);
        NetWorks.getInstance().commonSendRequest(InfoManager.sendWithAttachment(request))
                .subscribe(new MvpSafetyObserver<Result<SendWithAttachmentResponse>>(mView) {
                    protected void onSuccess(Result<SendWithAttachmentResponse> value) {
                        mView.get().onSendWithAttachmentReturned(value.response().body());
                    }

                    public void onError(ApiException e) {
                        // Errors reach the view as ApiException, and nothing is retried here.
                        mView.get().onSendWithAttachmentError(e);
                    }

                    protected void onDone() {
                    }
                });
    }

}
