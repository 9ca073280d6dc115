/*
 * Fetches a page of keyword-matched results for an ISearchByKeywordListView, following the same
 * steps as the detail search. It notifies the view, wraps keyword, page and pageSize in a
 * SearchKeywordListRequest, and gets the observable from HomeManager.getSearchByKeyList. It then
 * sends that through the home module's NetWork singleton. Both searches yield a SearchListBean;
 * only the request class and the HomeManager call differ.
 */
package com.valvador.shixue.main.modules.home.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.SearchListBean;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.home.iview.ISearchByKeywordListView;
import com.valvador.shixue.main.modules.home.manager.HomeManager;
import com.valvador.shixue.main.modules.home.manager.NetWork;
import com.valvador.shixue.main.modules.home.response.request.SearchKeywordListRequest;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;

public class SearchKeywordListPresenter extends BasePresenter<ISearchByKeywordListView> {
    public SearchKeywordListPresenter(ISearchByKeywordListView view) {
        super(view);
    }

    /**
     * Each call sends its own request and keeps no state, so the caller tracks which page it asked
     * for.
     */
    public void requestSearchKeywordList(String keyword,int page,int pageSize) {
        mView.get().onSearchByKeywordListStart();


        SearchKeywordListRequest request = new SearchKeywordListRequest(keyword,page,pageSize);
        Observable<Result<SearchListBean>> observable = HomeManager.getSearchByKeyList(request);
        NetWork.getInstance().commonSendRequest(observable)
                .subscribe(new MvpSafetyObserver<Result<SearchListBean>>(mView) {
                    @Override
                    protected void onSuccess(Result<SearchListBean> t) {
                        mView.get().onSearchByKeywordListReturned(t.response().body());
                    }

                    @Override public void onError(ApiException e) {
                        mView.get().onSearchByKeywordListError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });


    }
}
