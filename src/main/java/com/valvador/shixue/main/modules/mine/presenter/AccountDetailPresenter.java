/*
 * Fetches one page of the points account detail list for an IAccountDetailView. The view's start
 * callback runs synchronously on the calling thread. The request then goes through NetWorks, and
 * the response body or the ApiException is forwarded to the view.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.IAccountDetailView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.AccountDetailResponse;
import com.valvador.shixue.main.modules.mine.response.request.AccountDetailRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 描述：我的-积分账户-收支详情Presenter
 */
public class AccountDetailPresenter extends BasePresenter<IAccountDetailView> {

    public AccountDetailPresenter(IAccountDetailView view) {
        super(view);
    }

    /**
     * pageIndex and rowsCount go into AccountDetailRequest unchanged. The view must be attached
     * when this is called, because the start callback runs before the request.
     */
    public void requestAccountDetailList(int pageIndex, int rowsCount) {
        mView.get().onAccountDetailStart();
        AccountDetailRequest dataRequest = new AccountDetailRequest(pageIndex, rowsCount);

        NetWorks.getInstance()
                .commonSendRequest(MineManager.getAccountDetailList(dataRequest))
                .subscribe(new MvpSafetyObserver<Result<AccountDetailResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<AccountDetailResponse> result) {
                        mView.get().onAccountDetailReturned(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onAccountDetailError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

}
