/*
 * Callbacks for resuming payment on an existing order; the result is a CreateOrderResponse, the
 * same type that creating a new order returns.
 */
package com.valvador.shixue.pay_ali.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.pay_ali.model.response.CreateOrderResponse;

public interface IOldOrderView extends IAddPresenterView {

    void onOldOrderReturned(CreateOrderResponse response);

    void onOldOrderStart();

    void onOldOrderError(ApiException e);

}
