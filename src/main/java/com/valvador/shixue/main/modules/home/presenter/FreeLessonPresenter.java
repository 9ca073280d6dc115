/*
 * Loads a paged lesson list whose source depends on codeType, which setDataType must set before
 * getFreeLessonList is called. When codeType is "free_lesson" the free-lesson endpoint is paged
 * from 0 and its getData() list is used; any other value, null included, pages the column endpoint
 * from 1 with codeType as a parameter and uses getRows(). Both branches report through
 * onLessonListReturn with the same success and error arguments. toFollow sends a follow request
 * and echoes its flag back through onToFollowReturn.
 */
package com.valvador.shixue.main.modules.home.presenter;

import com.torlatix.lib_base.net.BaseResponse;
import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.main.modules.home.iview.IFreeLessonView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.FollowResponse;

import retrofit2.adapter.rxjava2.Result;

public class FreeLessonPresenter extends BasePresenter<IFreeLessonView> {

    /**
     * Null until setDataType is called; a null value takes the column branch.
     */
    private String codeType;

    /**
     * One counter for both branches, so after codeType changes, a load-more without a refresh
     * continues from the other branch's page.
     */
    private int pageIndex = 0;

    public FreeLessonPresenter(IFreeLessonView mView) {
        super(mView);
    }

    /*
     * 获取免费课程列表
     * */
    public void getFreeLessonList(boolean isRefresh) {
        // Calling equals on the literal keeps a null codeType from throwing.
        if ("free_lesson".equals(codeType)) {
            if (isRefresh) {
                pageIndex = 0;
            } else {
                pageIndex += 1;
            }
            NetWorks.getInstance().commonSendRequest(HomeManager.getFreeLessonList(pageIndex, 10))
                    .subscribe(new MvpSafetyObserver<Result<FollowResponse>>(mView) {
                        @Override
                        protected void onSuccess(Result<FollowResponse> response) {
                            FollowResponse body = response.response().body();
                            // The second argument is true only for a non-empty getData() list.
                            mView.get().onLessonListReturn(isRefresh, CollectionUtil.notEmpty(body.getData()), body.getData(), null);
                        }

                        @Override
                        public void onError(ApiException e) {
                            mView.get().onLessonListReturn(isRefresh, false, null, e.getDisplayMessage());
                        }

                        @Override
                        protected void onDone() {
                        }
                    });
        } else {
            //栏目视频列表
            if (isRefresh) {
                // Column pages start at 1, so refresh, load, load asks for pages 1, 2 and 3.
                pageIndex = 1;
            } else {
                pageIndex += 1;
            }
            // codeType is forwarded as the column identifier for the request.
            NetWorks.getInstance().commonSendRequest(HomeManager.getColumnPageList(pageIndex, 10, codeType))
                    .subscribe(new MvpSafetyObserver<Result<FollowResponse>>(mView) {
                        @Override
                        protected void onSuccess(Result<FollowResponse> response) {
                            FollowResponse body = response.response().body();
                            mView.get().onLessonListReturn(isRefresh, CollectionUtil.notEmpty(body.getRows()), body.getRows(), null);
                        }

                        @Override
                        public void onError(ApiException e) {
                            // pageIndex stays at the value it was advanced to before this request.
                            mView.get().onLessonListReturn(isRefresh, false, null, e.getDisplayMessage());
                        }

                        @Override
                        protected void onDone() {
                        }
                    });
        }
    }

    /**
     * 关注
     */
    public void toFollow(boolean isToCollect, String id) {
        // isToCollect is passed through to the view; only id is sent.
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
                    protected void onDone() {
                    }
                });
    }

    /**
     * Does not reset pageIndex; the next refresh call does that.
     */
    public void setDataType(String codeType) {
        this.codeType = codeType;
    }

}
