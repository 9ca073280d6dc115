/*
 * Loads one page of either video or text items for a column and reports to IPageListView. Both
 * methods signal start and build the same PageListRequest from the column id, page size and page
 * number. They send the call through NetWorks.commonSendRequest and subscribe an observer that
 * forwards the body or the ApiException. The two methods differ only in which FenLeiManager
 * endpoint they call.
 */
package com.valvador.shixue.main.modules.fen_lei.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.fen_lei.iview.IPageListView;
import com.valvador.shixue.main.modules.fen_lei.manager.FenLeiManager;
import com.valvador.shixue.main.modules.fen_lei.response.PageListResponse;
import com.valvador.shixue.main.modules.fen_lei.response.request.PageListRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 列表
 */

public class PageListPresenter extends BasePresenter<IPageListView> {

    public PageListPresenter(IPageListView iView) {
        super(iView);
    }

    public void videoPageList(Context context, String columnId, int size, int pageNum) {
        // Start is signalled before the request is built, so it precedes this call's result or
        // error.
        mView.get().onPageListStart();
        PageListRequest request = new PageListRequest(context, columnId, size, pageNum);
        // Uses the video endpoint; textPageList below is identical apart from this call.
        NetWorks.getInstance().commonSendRequest(FenLeiManager.videoPageList(request))
                .subscribe(new MvpSafetyObserver<Result<PageListResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<PageListResponse> response) {
                        // Unwraps Retrofit's Result to the body parsed as PageListResponse and
                        // passes it to the view unchanged.
                        mView.get().onPageListReturned(response.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The ApiException supplied by the observer goes straight to the view.
                        mView.get().onPageListError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    public void textPageList(Context context, String columnId, int size, int pageNum) {
        // Signals the same onPageListStart as videoPageList, so the view gets no hint of which
        // kind of list is loading.
        mView.get().onPageListStart();
        PageListRequest request = new PageListRequest(context, columnId, size, pageNum);
        // Uses the text endpoint. The result comes back through the same view callbacks as the
        // video list, so the callback alone cannot tell the view which list answered.
        NetWorks.getInstance().commonSendRequest(FenLeiManager.textPageList(request))
                .subscribe(new MvpSafetyObserver<Result<PageListResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<PageListResponse> response) {
                        // Unwraps Retrofit's Result to the body parsed as PageListResponse and
                        // passes it to the view unchanged.
                        mView.get().onPageListReturned(response.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Text list failures reach the view through the same error callback as
                        // video list failures.
                        mView.get().onPageListError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }
}
