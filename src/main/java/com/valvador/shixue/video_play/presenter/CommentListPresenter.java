/*
 * Fetches one page of comments for a video and delivers it to an ICommentListView. commentList
 * signals the start and packs videoId, the page and the count into a CommentListRequest. It sends
 * that through NetWorks and forwards either the response body or the ApiException to the view.
 */
package com.valvador.shixue.video_play.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.video_play.iview.ICommentListView;
import com.valvador.shixue.video_play.manager.InfoManager;
import com.valvador.shixue.video_play.model.CommentListResponse;
import com.valvador.shixue.video_play.model.request.CommentListRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 此类负责 评论列表 的业务逻辑
 */
public class CommentListPresenter extends BasePresenter<ICommentListView> {

    public CommentListPresenter(ICommentListView view) {
        super(view);
    }

    /**
     * page and number go to the request as given, so the caller, not this presenter, keeps track
     * of which page to load next.
     */
    public void commentList(Context context, String videoId, int page, int number) {
        // The start callback fires before the request is built, so the view hears of the load
        // before any result can reach it.
        mView.get().onCommentListStart();

        CommentListRequest request = new CommentListRequest(context, videoId, page, number);
        NetWorks.getInstance().commonSendRequest(InfoManager.commentList(request))
                .subscribe(new MvpSafetyObserver<Result<CommentListResponse>>(mView) {
                    protected void onSuccess(Result<CommentListResponse> value) {
                        mView.get().onCommentListReturned(value.response().body());
                    }

                    public void onError(ApiException e) {
                        mView.get().onCommentListError(e);
                    }

                    protected void onDone() {
                    }
                });
    }
}
