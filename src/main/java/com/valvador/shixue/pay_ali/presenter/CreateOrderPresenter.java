/*
 * Presenter that creates a new order. requestCreateOrderInfo notifies the view, packs the four
 * order values into a CreateOrderRequest, and sends them via PayManager and
 * NetWorks.commonSendRequest. An MvpSafetyObserver tied to the view then delivers either the
 * parsed body or the ApiException to the view.
 */
package com.valvador.shixue.pay_ali.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.pay_ali.iview.ICreateOrderView;
import com.valvador.shixue.pay_ali.manager.PayManager;
import com.valvador.shixue.pay_ali.model.request.CreateOrderRequest;
import com.valvador.shixue.pay_ali.model.response.CreateOrderResponse;

import retrofit2.adapter.rxjava2.Result;

public class CreateOrderPresenter extends BasePresenter<ICreateOrderView> {

    public CreateOrderPresenter(ICreateOrderView view) {
        super(view);
    }

    public void requestCreateOrderInfo(int number, String payType, String productId, String productType) {
        // Called first so the view can show progress before the request goes out.
        mView.get().onCreateOrderStart();
        CreateOrderRequest request = new CreateOrderRequest(number, payType, productId, productType);
        NetWorks.getInstance().commonSendRequest(PayManager.getCreateOrderInfo(request))
                .subscribe(new MvpSafetyObserver<Result<CreateOrderResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<CreateOrderResponse> responseResult) {
                        // Only the body of the Retrofit response is forwarded; status and headers
                        // are dropped here.
                        mView.get().onCreateOrderReturned(responseResult.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failures are handed to the view as ApiException.
                        mView.get().onCreateOrderError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

}
