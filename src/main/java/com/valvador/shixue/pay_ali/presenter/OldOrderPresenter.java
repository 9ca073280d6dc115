/*
 * Presenter that resumes payment for an existing order. requestOldOrderInfo notifies the view,
 * builds an OldOrderRequest from the order id and payment type, and posts it via PayManager and
 * NetWorks.commonSendRequest. The reply is parsed as a CreateOrderResponse and handed to the
 * view's returned or error callback.
 */
package com.valvador.shixue.pay_ali.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.pay_ali.iview.IOldOrderView;
import com.valvador.shixue.pay_ali.manager.PayManager;
import com.valvador.shixue.pay_ali.model.request.OldOrderRequest;
import com.valvador.shixue.pay_ali.model.response.CreateOrderResponse;

import retrofit2.adapter.rxjava2.Result;

public class OldOrderPresenter extends BasePresenter<IOldOrderView> {

    public OldOrderPresenter(IOldOrderView view) {
        super(view);
    }

    public void requestOldOrderInfo(String outOrderId, String payType) {
        // Called before the request is built so the view can show progress at once.
        mView.get().onOldOrderStart();
        OldOrderRequest request = new OldOrderRequest(outOrderId, payType);
        NetWorks.getInstance().commonSendRequest(PayManager.getOldOrderInfo(request))
                .subscribe(new MvpSafetyObserver<Result<CreateOrderResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<CreateOrderResponse> responseResult) {
                        // Only the parsed body is forwarded, in the same type a new order returns.
                        mView.get().onOldOrderReturned(responseResult.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failures reach the view as ApiException.
                        mView.get().onOldOrderError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

}
