/*
 * Loads one page of search results for a keyword and reports them to an ISearchDetailView. The
 * view is notified first. Keyword, page and page size are then wrapped in a SearchDetailRequest,
 * which HomeManager turns into an observable. That observable is sent through the home module's
 * NetWork singleton rather than lib_base's NetWorks. Success passes the SearchListBean body to the
 * view, and failure passes the ApiException.
 */
package com.valvador.shixue.main.modules.home.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.SearchListBean;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.iview.ISearchDetailView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.manager.NetWork;
import com.valvador.shixue.main.modules.home.response.request.SearchDetailRequest;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;

public class SearchDetailPresenter extends BasePresenter<ISearchDetailView> {
    public SearchDetailPresenter(ISearchDetailView view) {
        super(view);
    }

    /**
     * page and pageSize go into the request unchecked, so the caller owns paging and its
     * numbering.
     */
    public void requestSearchDetail(String keyword,int page,int pageSize) {
        mView.get().onSearchDetailStart();

        SearchDetailRequest request = new SearchDetailRequest(keyword,page,pageSize);

        Observable<Result<SearchListBean>> observable = HomeManager.getSearchDetail(request);
        NetWork.getInstance().commonSendRequest(observable)
                .subscribe(new MvpSafetyObserver<Result<SearchListBean>>(mView) {
                    @Override
                    protected void onSuccess(Result<SearchListBean> t) {
                        mView.get().onSearchDetailReturned(t.response().body());
                    }

                    @Override public void onError(ApiException e) {
                        mView.get().onSearchDetailError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });

    }
}
