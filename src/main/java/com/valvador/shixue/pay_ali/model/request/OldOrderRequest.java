/*
 * Holds the existing order's id and the payment type used to resume paying for it.
 */
package com.valvador.shixue.pay_ali.model.request;

import com.torlatix.lib_base.net.BaseRequest;

public class OldOrderRequest extends BaseRequest {

    private String outOrderId;
    private String payType;

    public OldOrderRequest(String outOrderId, String payType) {
        this.outOrderId = outOrderId;
        this.payType = payType;
    }

}
