/*
 * Declares the view callbacks for fetching order info: start, an OrderResponse on success, and an
 * ApiException on failure, all under OrderInfo method names.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.OrderResponse;

public interface IGetOrderDetailView extends IAddPresenterView{
    /**
     * 获取订单信息开始
     */
    void onGetOrderInfoStart();

    /**
     * 获取订单信息数据返回
     * @param response
     */
    void onGetOrderInfoReturned(OrderResponse response);

    /**
     * 获取订单信息数据失败
     * @param exception
     */
    void onGetOrderInfoError(ApiException exception);
}
