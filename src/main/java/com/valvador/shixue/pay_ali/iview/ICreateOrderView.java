/*
 * Callbacks for order creation: the presenter calls the start hook before sending, then hands over
 * either the parsed response or the error.
 */
package com.valvador.shixue.pay_ali.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.pay_ali.model.response.CreateOrderResponse;

public interface ICreateOrderView extends IAddPresenterView {

    void onCreateOrderReturned(CreateOrderResponse response);

    void onCreateOrderStart();

    void onCreateOrderError(ApiException e);

}
