/*
 * Loads the follow screen's lists (followed works, followed users, the "more" list and
 * recommendations) and sends follow requests, handing each result to the IFollowListView. Each
 * method builds a request through HomeManager, sends it with NetWorks, and receives the answer in
 * a MvpSafetyObserver that calls exactly one view callback: on success with the response body's
 * list, or on error with a null list and the error's display message. The works and "more" lists
 * page through one shared pageIndex field, and the other calls keep no state.
 */
package com.valvador.shixue.main.modules.home.presenter;

import com.torlatix.lib_base.net.BaseResponse;
import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.main.modules.home.iview.IFollowListView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.FollowResponse;

import retrofit2.adapter.rxjava2.Result;

public class FollowPresenter extends BasePresenter<IFollowListView> {

    /**
     * Shared by getFollowWorksList (whose first page is 0) and getFollowMoreList (whose first page
     * is 1), so calling one moves the counter the other sees unless a refresh resets it first.
     */
    private int pageIndex = 0;

    public FollowPresenter(IFollowListView mView) {
        super(mView);
    }

    /**
     * A refresh sets the page to 0 and each load-more adds one before the request, so refresh,
     * load, load asks for pages 0, 1 and 2, ten items each.
     */
    public void getFollowWorksList(boolean isRefresh) {
        if(isRefresh) {
            pageIndex = 0;
        } else {
            pageIndex += 1;
        }
        NetWorks.getInstance().commonSendRequest(HomeManager.followWorksList(pageIndex, 10))
                .subscribe(new MvpSafetyObserver<Result<FollowResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<FollowResponse> response) {
                        FollowResponse body = response.response().body();
                        // The second argument is true only when getData() is a non-empty list, so
                        // an empty page gives false along with that empty list.
                        mView.get().onFollowWorksListReturn(
                                isRefresh, CollectionUtil.notEmpty(body.getData()), body.getData(), null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // pageIndex has already been advanced before the request, and it is not
                        // changed back here.
                        mView.get().onFollowWorksListReturn(isRefresh, false, null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {}
                });
    }

    /**
     * Always requests page 0 with up to 100 users and keeps no page state; isRefresh is only
     * passed through to the view.
     */
    public void getFollowUserList(boolean isRefresh) {
        NetWorks.getInstance().commonSendRequest(HomeManager.followUserList(0, 100))
                .subscribe(new MvpSafetyObserver<Result<FollowResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<FollowResponse> response) {
                        FollowResponse body = response.response().body();
                        // The list is handed over without an emptiness check, unlike the paged
                        // lists.
                        mView.get().onFollowUserListReturn(isRefresh, body.getData(), null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onFollowUserListReturn(isRefresh, null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {}
                });
    }

    /**
     * Unlike getFollowWorksList, a refresh starts at page 1, so refresh, load asks for pages 1 and
     * 2; the shared pageIndex is used.
     */
    public void getFollowMoreList(boolean isRefresh) {
        if(isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }
        NetWorks.getInstance().commonSendRequest(HomeManager.followMoreList(pageIndex, 10))
                .subscribe(new MvpSafetyObserver<Result<FollowResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<FollowResponse> response) {
                        FollowResponse body = response.response().body();
                        // Reads getRows() instead of getData(), yet reports through the same
                        // onFollowWorksListReturn callback as the works list.
                        mView.get().onFollowWorksListReturn(
                                isRefresh, CollectionUtil.notEmpty(body.getRows()), body.getRows(), null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onFollowWorksListReturn(isRefresh, false, null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {}
                });
    }

    /**
     * 关注
     */
    public void toFollow(boolean isToCollect, String id) {
        // isToCollect is not sent to the server; it is handed back unchanged with a null message
        // on success or the error text on failure.
        NetWorks.getInstance().commonSendRequest(HomeManager.toFollow(id))
                .subscribe(new MvpSafetyObserver<Result<BaseResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<BaseResponse> response) {
                        BaseResponse body = response.response().body();
                        mView.get().onToFollowReturn(isToCollect, null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onToFollowReturn(isToCollect, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {}
                });
    }

    /**
     * 推荐列表
     */
    public void getRecommendFollowList(boolean isRefresh) {
        // Always asks for page 1 with 20 entries and keeps no page state; both paths pass false as
        // the second callback argument.
        NetWorks.getInstance().commonSendRequest(HomeManager.getRecommendFollowList(1, 20))
                .subscribe(new MvpSafetyObserver<Result<FollowResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<FollowResponse> response) {
                        FollowResponse body = response.response().body();
                        mView.get().onRecommendFollowListReturn(isRefresh,false, body.getRows(),null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onRecommendFollowListReturn(isRefresh,false, null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {}
                });
    }

}
