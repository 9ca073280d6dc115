/*
 * Loads the live and video tab: a top list, a paged list, a recommended list, follow requests and
 * a notice count. Each request goes out through NetWorks and is answered through one
 * ILiveVideoListView callback, with a null message on success. The paged list keeps its page
 * number in pageIndex, and the top-list call shares that field: getLiveVideoTopList resets it to
 * 0, while getLiveVideoList either sets it to 1 or adds one. The other calls leave paging state
 * alone.
 */
package com.valvador.shixue.main.modules.home.presenter;

import com.torlatix.lib_base.net.BaseResponse;
import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.main.modules.home.iview.ILiveVideoListView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.FollowResponse;
import com.valvador.shixue.main.modules.home.response.LiveNoticeResponse;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class LiveVideoPresenter extends BasePresenter<ILiveVideoListView> {
    /**
     * Page number of the last list request. It starts at 0, so a first non-refresh list call asks
     * for page 1.
     */
    private int pageIndex = 0;


    public LiveVideoPresenter(ILiveVideoListView regsitView) {
        super(regsitView);
    }

    public void getLiveVideoTopList() {
        // Resetting here means a later non-refresh getLiveVideoList call requests page 1, because
        // 0 incremented gives 1.
        pageIndex = 0;
        NetWorks.getInstance().commonSendRequest(HomeManager.getLiveVideoTopList())
                .subscribe(new MvpSafetyObserver<Result<FollowResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<FollowResponse> result) {
                        FollowResponse response = result.response().body();
                        mView.get().onLiveVideoTopListReturn(response.getData(), null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onLiveVideoTopListReturn(null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    /**
     * A refresh always requests page 1; otherwise the next page is requested, with 10 rows per
     * page. Example: a refresh gives 1, then two load-more calls give 2 and 3. The counter moves
     * before the reply arrives, so it stays advanced even when that load fails.
     */
    public void getLiveVideoList(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        NetWorks.getInstance().commonSendRequest(HomeManager.getLiveVideoList(pageIndex, 10))
                .subscribe(new MvpSafetyObserver<Result<FollowResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<FollowResponse> result) {
                        FollowResponse response = result.response().body();
                        // The second argument tells the view whether this page had any rows, as
                        // decided by CollectionUtil.notEmpty on getRows().
                        mView.get().onLiveVideoListReturn(isRefresh, CollectionUtil.notEmpty(response.getRows()), response.getRows(), null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onLiveVideoListReturn(isRefresh, false, null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    /**
     * isRefresh plays no part in the request and is only passed back to the view. The list is not
     * paged, and the has-data flag passed to the view is false in both outcomes.
     */
    public void getLiveRecommendVideoList(boolean isRefresh) {
        NetWorks.getInstance().commonSendRequest(HomeManager.getLiveRecommendVideoList())
                .subscribe(new MvpSafetyObserver<Result<FollowResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<FollowResponse> result) {
                        FollowResponse response = result.response().body();
                        // The list sent on success always starts with one item built with 1013,
                        // even when the server sends no data, so the view never receives an empty
                        // list here.
                        List<VideoPicItemBean> videoList = new ArrayList<>();
                        VideoPicItemBean itemBean = new VideoPicItemBean(1013);
                        videoList.add(itemBean);
                        //添加推荐直播视频列表
                        List<VideoPicItemBean> dataList = response.getData();
                        if (dataList != null) {
                            int size = dataList.size();
                            VideoPicItemBean picItemBean;
                            // Each server item is changed in place before being appended: its type
                            // becomes "video", imgUrl is copied from fileUrl, author from
                            // authorName, and followType is set to 1016.
                            for (int i = 0; i < size; i++) {
                                picItemBean = dataList.get(i);
                                picItemBean.setType("video");
                                picItemBean.setImgUrl(picItemBean.getFileUrl());
                                picItemBean.setAuthor(picItemBean.getAuthorName());
                                picItemBean.setFollowType(1016);
                            }
                            videoList.addAll(dataList);
                        }

                        mView.get().onRecommendLiveVideoListReturn(isRefresh, false, videoList, null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onRecommendLiveVideoListReturn(isRefresh, false, null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    /**
     * Same follow request as on the room screen. hasChecked is echoed back unchanged, and the body
     * is not read.
     */
    public void toFollow(boolean hasChecked, String userId) {
        NetWorks.getInstance().commonSendRequest(HomeManager.toFollow(userId))
                .subscribe(new MvpSafetyObserver<Result<BaseResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<BaseResponse> result) {
                        BaseResponse response = result.response().body();
                        mView.get().onToFollowReturn(hasChecked, null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onToFollowReturn(hasChecked, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    /**
     * showBadge is only echoed back to the view.
     */
    public void getLiveNoticeCount(boolean showBadge) {
        NetWorks.getInstance().commonSendRequest(HomeManager.getLiveNoticeCount())
                .subscribe(new MvpSafetyObserver<Result<LiveNoticeResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<LiveNoticeResponse> result) {
                        // A missing response or body gives a count of 0 with a null message, so it
                        // is not reported as an error. Only onError pairs 0 with an error text.
                        if (result.response() != null && result.response().body() != null) {
                            int count = result.response().body().getTotal();
                            mView.get().onLiveNoticeCountReturn(showBadge, count, null);
                        }else{
                            mView.get().onLiveNoticeCountReturn(showBadge, 0, null);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onLiveNoticeCountReturn(showBadge,0, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }
}
