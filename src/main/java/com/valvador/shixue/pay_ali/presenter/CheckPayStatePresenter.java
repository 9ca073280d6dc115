/*
 * Presenter that asks the server whether a payment has completed, with one entry point for Alipay
 * and one for WeChat Pay. Each call notifies the view first, builds a CheckPayStateRequest, gets
 * the Observable from PayManager, wraps it through NetWorks.commonSendRequest and subscribes with
 * an MvpSafetyObserver bound to the view. Both paths report to the same three view callbacks, so
 * the view cannot tell which provider answered unless it tracks that itself.
 */
package com.valvador.shixue.pay_ali.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.pay_ali.iview.ICheckPayStateView;
import com.valvador.shixue.pay_ali.manager.PayManager;
import com.valvador.shixue.pay_ali.model.request.CheckPayStateRequest;
import com.valvador.shixue.pay_ali.model.response.CheckPayStateResponse;

import retrofit2.adapter.rxjava2.Result;

public class CheckPayStatePresenter extends BasePresenter<ICheckPayStateView> {

    public CheckPayStatePresenter(ICheckPayStateView view) {
        super(view);
    }

    public void requestCheckAliPayState(String outTradeNo) {
        // Runs before the request is built, so the view can show progress even if building or
        // sending fails.
        mView.get().onCheckPayStateStart();
        CheckPayStateRequest request = new CheckPayStateRequest(outTradeNo);
        // Nothing is sent until subscribe runs; commonSendRequest wraps the Observable from
        // PayManager first.
        NetWorks.getInstance().commonSendRequest(PayManager.checkAliPayState(request))
                .subscribe(new MvpSafetyObserver<Result<CheckPayStateResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<CheckPayStateResponse> responseResult) {
                        // The Result carries the Retrofit response; only its parsed body reaches
                        // the view.
                        mView.get().onCheckPayStateReturned(responseResult.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Errors reach the view as ApiException and share the callback with the
                        // WeChat path.
                        mView.get().onCheckPayStateError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

    public void requestCheckWxPayState(String outTradeNo) {
        // Identical flow to the Alipay check; only the PayManager method, and so the query path,
        // differs.
        mView.get().onCheckPayStateStart();
        CheckPayStateRequest request = new CheckPayStateRequest(outTradeNo);
        NetWorks.getInstance().commonSendRequest(PayManager.checkWxPayState(request))
                .subscribe(new MvpSafetyObserver<Result<CheckPayStateResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<CheckPayStateResponse> responseResult) {
                        mView.get().onCheckPayStateReturned(responseResult.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onCheckPayStateError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

}
