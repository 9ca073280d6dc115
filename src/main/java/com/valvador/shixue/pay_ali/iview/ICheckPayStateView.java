/*
 * Callbacks a screen implements to follow a payment state query: a start hook before the request
 * is sent, then either the parsed response or an ApiException.
 */
package com.valvador.shixue.pay_ali.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.pay_ali.model.response.CheckPayStateResponse;

public interface ICheckPayStateView extends IAddPresenterView {

    /**
     * Receives the response body, shared by both the Alipay and the WeChat state checks.
     */
    void onCheckPayStateReturned(CheckPayStateResponse response);

    void onCheckPayStateStart();

    void onCheckPayStateError(ApiException e);

}
