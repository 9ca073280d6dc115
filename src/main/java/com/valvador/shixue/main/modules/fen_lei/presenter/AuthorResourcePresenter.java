/*
 * Loads a page of resources for one user id and reports progress to IAuthorResourceView.
 * authorResource signals start and builds the request. It sends FenLeiManager's Observable through
 * NetWorks.commonSendRequest and subscribes an observer. That observer forwards either the parsed
 * body or the ApiException to the view.
 */
package com.valvador.shixue.main.modules.fen_lei.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.fen_lei.iview.IAuthorResourceView;
import com.valvador.shixue.main.modules.fen_lei.manager.FenLeiManager;
import com.valvador.shixue.main.modules.fen_lei.response.AuthorResourceResponse;
import com.valvador.shixue.main.modules.fen_lei.response.request.AuthorResourceRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 作者文章
 */

public class AuthorResourcePresenter extends BasePresenter<IAuthorResourceView> {

    public AuthorResourcePresenter(IAuthorResourceView iView) {
        super(iView);
    }

    public void authorResource(Context context, String userId, int size, int pageNum) {
        // Start is signalled before the request exists, so it always comes before this call's
        // returned or error callback.
        mView.get().onAuthorResourceStart();
        AuthorResourceRequest request = new AuthorResourceRequest(context, userId, size, pageNum);
        // The observer is given mView, so it uses the same view handle as the presenter.
        NetWorks.getInstance().commonSendRequest(FenLeiManager.authorResource(request))
                .subscribe(new MvpSafetyObserver<Result<AuthorResourceResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<AuthorResourceResponse> response) {
                        // Unwraps Retrofit's Result to the body parsed as AuthorResourceResponse
                        // and passes it to the view unchanged.
                        mView.get().onAuthorResourceReturned(response.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The failure reaches the view as the ApiException supplied by the
                        // observer; no retry is made here.
                        mView.get().onAuthorResourceError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }
}
