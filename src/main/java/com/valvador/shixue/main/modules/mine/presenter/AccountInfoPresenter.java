/*
 * Fetches the points account summary for an IAccountInfoView. It reports the start synchronously,
 * sends a request that takes no parameters through NetWorks, and forwards either the response body
 * or the ApiException to the view.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.IAccountInfoView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.AccountInfoResponse;
import com.valvador.shixue.main.modules.mine.response.request.AccountInfoRequest;

import retrofit2.adapter.rxjava2.Result;

/**
 * 描述：我的-积分账户Presenter
 */
public class AccountInfoPresenter extends BasePresenter<IAccountInfoView> {

    public AccountInfoPresenter(IAccountInfoView view) {
        super(view);
    }

    /**
     * The view must be attached when this is called, since onAccountInfoStart is called before the
     * request is sent.
     */
    public void requestAccountInfo() {
        mView.get().onAccountInfoStart();
        AccountInfoRequest dataRequest = new AccountInfoRequest();

        NetWorks.getInstance()
                .commonSendRequest(MineManager.getAccountInfo(dataRequest))
                .subscribe(new MvpSafetyObserver<Result<AccountInfoResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<AccountInfoResponse> result) {
                        // Only the HTTP body is handed over; the status and headers are dropped
                        // here.
                        mView.get().onAccountInfoReturned(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onAccountInfoError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

}
