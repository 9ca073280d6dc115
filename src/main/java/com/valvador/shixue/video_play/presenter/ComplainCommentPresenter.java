/*
 * Files a complaint against a comment and reports back to an IComplainCommentView. complainComment
 * notifies the view and builds a ComplainCommentRequest from the comment id and the reason text.
 * It sends the request via NetWorks and InfoManager.complainComment, then calls the view's
 * returned or error method depending on how the request ends.
 */
package com.valvador.shixue.video_play.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.video_play.iview.IComplainCommentView;
import com.valvador.shixue.video_play.manager.InfoManager;
import com.valvador.shixue.video_play.model.ComplainCommentResponse;
import com.valvador.shixue.video_play.model.request.ComplainCommentRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 此类负责 投诉评论 的业务逻辑
 */
public class ComplainCommentPresenter extends BasePresenter<IComplainCommentView> {

    public ComplainCommentPresenter(IComplainCommentView view) {
        super(view);
    }

    /**
     * complain_reason is forwarded as given, so any length or empty-text check must happen before
     * this call.
     */
    public void complainComment(Context context, String commentId, String complain_reason) {
        mView.get().onComplainCommentStart();

        ComplainCommentRequest request = new ComplainCommentRequest(context, commentId, complain_reason);
        NetWorks.getInstance().commonSendRequest(InfoManager.complainComment(request))
                .subscribe(new MvpSafetyObserver<Result<ComplainCommentResponse>>(mView) {
                    protected void onSuccess(Result<ComplainCommentResponse> value) {
                        mView.get().onComplainCommentReturned(value.response().body());
                    }

                    public void onError(ApiException e) {
                        // Failures arrive as ApiException and go straight to the view; the
                        // presenter keeps no state, so a retry is just another complainComment
                        // call.
                        mView.get().onComplainCommentError(e);
                    }

                    protected void onDone() {
                    }
                });
    }
}
