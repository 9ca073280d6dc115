/*
 * Sends a paged comment-and-stars request through NetWorks and reports its outcome to the
 * ICommentAndStarsView held by BasePresenter. commentAndStars tells the view the call has started,
 * builds a CommentAndStarsRequest, passes MineManager's call to commonSendRequest, and subscribes
 * an observer that forwards either the response body or the ApiException.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.ICommentAndStarsView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.CommentAndStarsResponse;
import com.valvador.shixue.main.modules.mine.response.request.CommentAndStarsRequest;

import retrofit2.adapter.rxjava2.Result;

public class CommentAndStarsPresenter extends BasePresenter<ICommentAndStarsView> {

    public CommentAndStarsPresenter(ICommentAndStarsView view) {
        super(view);
    }

    public void commentAndStars(Context context, int page,int rows){
        // The start callback runs before the request object is even built, so the view hears of
        // the call first.
        mView.get().onCommentAndStarsStart();
        CommentAndStarsRequest request = new CommentAndStarsRequest(context,page,rows);
        NetWorks.getInstance().commonSendRequest(MineManager.commentAndStars(request))
                .subscribe(new MvpSafetyObserver<Result<CommentAndStarsResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<CommentAndStarsResponse> result) {
                        // Only the converted body of the Retrofit Result reaches the view, not the
                        // status or headers.
                        mView.get().onCommentAndStarsReturn(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onCommentAndStarsError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }
}
