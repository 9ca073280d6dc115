/*
 * Requests order details by order id with paging values and reports them to an
 * IGetOrderDetailView. requestOrderInfo signals start, builds an OrderRequest without a Context,
 * and subscribes an observer that forwards either the converted response body or the ApiException
 * through mView.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import com.torlatix.lib_base.net.MvpSafetyObserver;
import com.torlatix.lib_base.net.NetWorks;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.IGetOrderDetailView;
import com.valvador.shixue.main.modules.mine.manager.MineManager;
import com.valvador.shixue.main.modules.mine.response.OrderResponse;
import com.valvador.shixue.main.modules.mine.response.request.OrderRequest;

import retrofit2.adapter.rxjava2.Result;

public class OrderInfoPresenter extends BasePresenter<IGetOrderDetailView> {

    public OrderInfoPresenter(IGetOrderDetailView view) {
        super(view);
    }

    //订单id
    public void requestOrderInfo(int orderId,int page,int rows){
        mView.get().onGetOrderInfoStart();
        // Unlike most presenters here, the request takes no Context. orderId, page and rows are
        // passed through unchecked.
        OrderRequest request = new OrderRequest(orderId,page,rows);
        NetWorks.getInstance().commonSendRequest(MineManager.getOrderInfo(request))
                .subscribe(new MvpSafetyObserver<Result<OrderResponse>>(mView) {
                    @Override
                    protected void onSuccess(Result<OrderResponse> result) {
                        // Only the response body is handed to the view; status and headers are
                        // dropped.
                        mView.get().onGetOrderInfoReturned(result.response().body());
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.get().onGetOrderInfoError(e);
                    }

                    @Override
                    protected void onDone() {

                    }
                });

    }
}
