/*
 * Looks up organisations by name, one page at a time, for an IQueryAllOrgView. The name, page
 * number and page size go into a QueryAllOrgRequest, and LoginManager produces the Observable.
 * NetWorks sends it, and the observer forwards either the body or the ApiException.
 */
package com.valvador.shixue.login.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.login.iview.IQueryAllOrgView;
import com.valvador.shixue.login.manager.LoginManager;
import com.valvador.shixue.login.vo.request.QueryAllOrgRequest;
import com.valvador.shixue.login.vo.response.QueryAllOrgResponse;

import retrofit2.adapter.rxjava2.Result;

public class QueryAllOrgPresenter extends BasePresenter<IQueryAllOrgView> {

    public QueryAllOrgPresenter(IQueryAllOrgView view) {
        super(view);
    }

    /**
     * pageNum and pageSize are passed through unchecked, and the presenter keeps no paging state
     * between calls, so the caller must track which page comes next.
     */
    public void queryAllOrg(Context context, String orgName, int pageNum, int pageSize) {
        mView.get().onQueryAllOrgStart();
        QueryAllOrgRequest request = new QueryAllOrgRequest(context,orgName,pageNum,pageSize);
        NetWorks.getInstance().commonSendRequest(LoginManager.queryAllOrg(request)).subscribe(new MvpSafetyObserver<Result<QueryAllOrgResponse>>(mView) {
            @Override
            protected void onSuccess(Result<QueryAllOrgResponse> response) {
                // Each page arrives as its own body; the presenter does not merge pages.
                mView.get().onQueryAllOrgReturned(response.response().body());
            }

            @Override
            public void onError(ApiException apiException) {
                mView.get().onQueryAllOrgError(apiException);
            }

            @Override
            protected void onDone() {

            }
        });
    }
}
