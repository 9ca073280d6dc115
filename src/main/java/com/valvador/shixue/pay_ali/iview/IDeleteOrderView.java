/*
 * Callbacks for order deletion: a start hook before the request is sent, then either the parsed
 * response or the error.
 */
package com.valvador.shixue.pay_ali.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.pay_ali.model.response.DeleteOrderResponse;

public interface IDeleteOrderView extends IAddPresenterView {

    void onDeleteOrderReturned(DeleteOrderResponse response);

    void onDeleteOrderStart();

    void onDeleteOrderError(ApiException e);

}
