/*
 * Submits a cash-out request and reports the server's reply to an IWithdrawDepositView.
 * withdrawDeposit signals start, packs the Context, id, type, amount, bank, card and phone into a
 * WithdrawDepositRequest, and subscribes an observer that forwards either the response body or the
 * ApiException through mView.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import android.content.Context;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.IWithdrawDepositView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.WithdrawDepositResponse;
import com.valvador.shixue.main.modules.mine.response.request.WithdrawDepositRequest;

import retrofit2.adapter.rxjava2.Result;

public class WithdrawDepositPresenter extends BasePresenter<IWithdrawDepositView> {

    public WithdrawDepositPresenter(IWithdrawDepositView view) {
        super(view);
    }

    /**
     * The amount is a double and every field is passed through without validation, so any range,
     * format or rounding checks must be done by the caller or the server.
     */
    public void withdrawDeposit(Context context,String id,String type,double cashOut,
                                String bank,String card,String phone){
        // Start is reported before the request is built, so the view can block repeat taps while
        // the call is in flight.
        mView.get().onWithdrawDepositStart();
        WithdrawDepositRequest request = new WithdrawDepositRequest(context,id,type,
                cashOut,bank,card,phone);
        NetWorks.getInstance().commonSendRequest(MineManager.withdrawDeposit(request))
                .subscribe(new MvpSafetyObserver<Result<WithdrawDepositResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<WithdrawDepositResponse> result) {
                        mView.get().onWithdrawDepositReturn(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onWithdrawDepositError(e);
                    }

                    // Nothing runs on completion; the view learns the outcome only through the
                    // return or error callback.
                    @Override
                    protected void onDone() {

                    }
                });
    }
}
