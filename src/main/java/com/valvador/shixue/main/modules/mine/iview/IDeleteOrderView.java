/*
 * Declares the view callbacks for deleting an order: start, a DeleteOrderResponse taken from the
 * pay_ali model package, and an ApiException on failure.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.pay_ali.model.response.DeleteOrderResponse;

public interface IDeleteOrderView extends IAddPresenterView{
    /**
     * 删除订单开始
     */
    void onDeleteOrderStart();

    /**
     * 删除订单数据返回
     * @param response
     */
    void onDeleteOrderReturned(DeleteOrderResponse response);

    /**
     * 删除订单数据失败
     * @param exception
     */
    void onDeleteOrderError(ApiException exception);
}
