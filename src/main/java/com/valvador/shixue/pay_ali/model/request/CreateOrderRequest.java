/*
 * Holds the values for a new order: quantity, payment type, product id and product type.
 */
package com.valvador.shixue.pay_ali.model.request;

import com.torlatix.lib_base.net.BaseRequest;

public class CreateOrderRequest extends BaseRequest {

    /**
     * Set once in the constructor; no member of this class changes these four values afterwards.
     */
    private int number;
    private String payType;
    private String productId;
    private String productType;

    public CreateOrderRequest(int number, String payType, String productId, String productType) {
        this.number = number;
        this.payType = payType;
        this.productId = productId;
        this.productType = productType;
    }

}
