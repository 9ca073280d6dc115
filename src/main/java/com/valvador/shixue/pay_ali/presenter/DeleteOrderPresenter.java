/*
 * Presenter that deletes an order by id. requestDeleteOrder notifies the view, wraps the id in a
 * DeleteOrderRequest so PayManager can append it to the delete path, and subscribes through
 * NetWorks.commonSendRequest. The outcome goes to the view's returned or error callback.
 */
package com.valvador.shixue.pay_ali.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.pay_ali.iview.IDeleteOrderView;
import com.valvador.shixue.pay_ali.manager.PayManager;
import com.valvador.shixue.pay_ali.model.request.DeleteOrderRequest;
import com.valvador.shixue.pay_ali.model.response.DeleteOrderResponse;

import retrofit2.adapter.rxjava2.Result;

public class DeleteOrderPresenter extends BasePresenter<IDeleteOrderView> {

    public DeleteOrderPresenter(IDeleteOrderView view) {
        super(view);
    }

    public void requestDeleteOrder(String id) {
        // Runs before the request exists, so progress shows immediately.
        mView.get().onDeleteOrderStart();
        DeleteOrderRequest request = new DeleteOrderRequest(id);
        NetWorks.getInstance().commonSendRequest(PayManager.deleteOrder(request))
                .subscribe(new MvpSafetyObserver<Result<DeleteOrderResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<DeleteOrderResponse> responseResult) {
                        // Only the parsed body of the Retrofit response is passed on to the view.
                        mView.get().onDeleteOrderReturned(responseResult.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failures reach the view as ApiException.
                        mView.get().onDeleteOrderError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });
    }

}
