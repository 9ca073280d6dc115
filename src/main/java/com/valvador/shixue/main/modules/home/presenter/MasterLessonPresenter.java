/*
 * Loads the master-lesson screen: a living list, a paged work list and follow requests. Each is
 * answered through an IMasterLessonView callback with data and a null message, or with null data
 * and an error text. Paging works as in LiveVideoPresenter: getMasterLivingList resets pageIndex,
 * and getMasterWorkList advances it.
 */
package com.valvador.shixue.main.modules.home.presenter;

import com.torlatix.lib_base.net.BaseResponse;
import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.main.modules.home.iview.IMasterLessonView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.FollowResponse;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class MasterLessonPresenter extends BasePresenter<IMasterLessonView> {
    /**
     * Page number of the last work-list request; it is 0 until first use.
     */
    private int pageIndex = 0;

    public MasterLessonPresenter(IMasterLessonView regsitView) {
        super(regsitView);
    }

    public void getMasterLivingList() {
        // Reset so that a following non-refresh getMasterWorkList call asks for page 1.
        pageIndex = 0;
        NetWorks.getInstance().commonSendRequest(HomeManager.getMasterLivingList())
                .subscribe(new MvpSafetyObserver<Result<FollowResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<FollowResponse> result) {
                        FollowResponse response = result.response().body();
                        mView.get().onMasterLivingListReturn(response.getData(), null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onMasterLivingListReturn(null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }


    /**
     * A refresh requests page 1; otherwise pageIndex plus one is requested, with ten rows per
     * page. Example: refresh, then load more, asks for pages 1 and 2. The counter is advanced
     * before the reply arrives.
     */
    public void getMasterWorkList(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        NetWorks.getInstance().commonSendRequest(HomeManager.getMasterWorkList(pageIndex, 10))
                .subscribe(new MvpSafetyObserver<Result<FollowResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<FollowResponse> result) {
                        FollowResponse response = result.response().body();
                        List<VideoPicItemBean> dataList = response.getRows();
                        // The has-data flag is computed from this page's rows only, with
                        // CollectionUtil.notEmpty, and the same list is passed on unchanged.
                        mView.get().onMasterWorkListReturn(isRefresh, CollectionUtil.notEmpty(dataList), dataList, null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onMasterWorkListReturn(isRefresh, false, null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    /**
     * hasChecked is echoed back unchanged, and any successful result counts as success without
     * reading the body.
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
}
