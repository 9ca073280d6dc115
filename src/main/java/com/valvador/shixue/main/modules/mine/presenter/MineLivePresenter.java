/*
 * Loads the live list in pages of 10 and keeps the current page number between calls, so it
 * supports both refresh and load-more. Each reply, success or failure, goes to the same view
 * method with the refresh flag, a has-more flag, the rows and an error message. Unlike the other
 * presenters, it sends no start callback.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.mine.iview.IMineLiveListView;
import com.valvador.shixue.main.modules.mine.response.request.MineLiveResponse;

import retrofit2.adapter.rxjava2.Result;

/**
 * 直播
 */
public class MineLivePresenter extends BasePresenter<IMineLiveListView> {

    /**
     * Holds the page of the last request; it starts at 1 and is the only state shared between
     * calls.
     */
    private int pageIndex = 1;



    public MineLivePresenter(IMineLiveListView view) {
        super(view);
    }

    /**
     * A refresh asks for page 1. Each load-more call first increments the page number, so refresh
     * followed by two load-more calls requests pages 1, 2 and 3. The page number is not reset when
     * a request fails.
     */
    public void getMineLiveList(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        NetWorks.getInstance().commonSendRequest(HomeManager.getMineLiveList(pageIndex, 10))
                .subscribe(new MvpSafetyObserver<Result<MineLiveResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<MineLiveResponse> result) {
                        MineLiveResponse response = result.response().body();
                        // Sends a null message on success; the has-more flag is
                        // CollectionUtil.notEmpty applied to the returned rows.
                        mView.get().onMineLiveListReturn(isRefresh,
                                CollectionUtil.notEmpty(response.getRows()),
                                response.getRows(), null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Sends false and null rows, with the exception's display message, so the
                        // view can tell errors apart by the non-null message.
                        mView.get().onMineLiveListReturn(isRefresh,
                                false, null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });

    }
}
