/*
 * Carries the trade number that PayManager appends to the payment state query path.
 */
package com.valvador.shixue.pay_ali.model.request;

import com.torlatix.lib_base.net.BaseRequest;

public class CheckPayStateRequest extends BaseRequest {

    /**
     * Set only in the constructor; read through getOutTradeNo when the URL is built.
     */
    private String outTradeNo;

    public CheckPayStateRequest(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

}
