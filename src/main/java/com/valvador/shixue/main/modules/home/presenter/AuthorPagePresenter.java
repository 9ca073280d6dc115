/*
 * Drives an author's page: it fetches the author's profile, pages through their works filtered by
 * kind, and sends follow requests. All three calls are keyed by the authorTel held here, so the
 * view sets authorTel and worksType first. Each result comes back through an IAuthorPageView
 * callback that carries either data with a null message or null data with the error's display
 * message.
 */
package com.valvador.shixue.main.modules.home.presenter;

import com.torlatix.lib_base.net.BaseResponse;
import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.main.modules.home.iview.IAuthorPageView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.response.AuthorPageResponse;
import com.valvador.shixue.main.modules.home.response.AuthorWorksResponse;
import com.valvador.shixue.main.modules.home.response.bean.AuthorWorksBean;

import java.util.List;

public class AuthorPagePresenter extends BasePresenter<IAuthorPageView> {

    /**
     * Zero-based page counter kept between calls, with a fixed page size of 10. A refresh resets
     * it to 0, and each load-more advances it by one before the request is sent. For example, a
     * refresh followed by two load-mores requests pages 0, 1 and 2.
     */
    private int pageIndex = 0;
    private String authorTel;
    /**
     * A value of 1 selects video works and 2 selects picture-and-text works. Any other value sends
     * an empty tab key.
     */
    private int worksType;

    public AuthorPagePresenter(IAuthorPageView mView) {
        super(mView);
    }

    public void getAuthorWorksList(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 0;
        } else {
            pageIndex += 1;
        }
        // 1: 视频作品, 2: 图文作品
        String activeTabKey = "";
        switch (worksType) {
            case 1:
                activeTabKey = "video";
                break;
            case 2:
                activeTabKey = "text";
                break;
        }
        NetWorks.getInstance().commonSendRequest(HomeManager.getAuthorWorksList(pageIndex, 10, authorTel, activeTabKey))
                .subscribe(new MvpSafetyObserver<retrofit2.adapter.rxjava2.Result<AuthorWorksResponse>>(mView) {
                    @Override
                    protected void onSuccess(retrofit2.adapter.rxjava2.Result<AuthorWorksResponse> response) {
                        AuthorWorksResponse mResponse = response.response().body();
                        final List<AuthorWorksBean> worksBeanList = mResponse.getData();
                        if (worksBeanList != null) {
                            for (int i = 0, size = worksBeanList.size(); i < size; i++) {
                                AuthorWorksBean authorWorksBean = worksBeanList.get(i);
                                // 列表条目类型: 1111 视频, 1112 其他
                                authorWorksBean.setAuthWorksType(authorWorksBean.isVideoType() ? 1111 : 1112);
                            }
                        }
                        // isRefresh is handed back with the page so the view knows which kind of
                        // load this result answers. The flag after it is CollectionUtil.notEmpty
                        // of the same list.
                        mView.get().onAuthorWorksListReturn(isRefresh, CollectionUtil.notEmpty(worksBeanList), worksBeanList, null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onAuthorWorksListReturn(isRefresh, false, null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {
                    }
                });
    }

    public void getAuthorDetail() {
        NetWorks.getInstance().commonSendRequest(HomeManager.getAuthorDetail(authorTel))
                .subscribe(new MvpSafetyObserver<retrofit2.adapter.rxjava2.Result<AuthorPageResponse>>(mView) {
                    @Override
                    protected void onSuccess(retrofit2.adapter.rxjava2.Result<AuthorPageResponse> response) {
                        AuthorPageResponse mResponse = response.response().body();
                        mView.get().onAuthorDetailReturn(mResponse.getData(), null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onAuthorDetailReturn(null, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {
                    }
                });
    }

    /**
     * Only authorTel goes into the request. isFollowing is not sent; it is just returned to the
     * view in both the success and the error callback, so the view decides what follow state the
     * call was meant to produce.
     */
    public void toFollow(final boolean isFollowing) {
        NetWorks.getInstance().commonSendRequest(HomeManager.toFollow(authorTel))
                .subscribe(new MvpSafetyObserver<retrofit2.adapter.rxjava2.Result<BaseResponse>>(mView) {
                    @Override
                    protected void onSuccess(retrofit2.adapter.rxjava2.Result<BaseResponse> response) {
                        BaseResponse mResponse = response.response().body();
                        mView.get().onToFollowReturn(isFollowing, null);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onToFollowReturn(isFollowing, e.getDisplayMessage());
                    }

                    @Override
                    protected void onDone() {
                    }
                });
    }

    /**
     * Must be called before any request method, since every request here reads authorTel.
     */
    public void setAuthorTel(String authorTel) {
        this.authorTel = authorTel;
    }

    public void setWorksType(int worksType) {
        this.worksType = worksType;
    }

    public String getAuthorTel() {
        return authorTel;
    }
}
