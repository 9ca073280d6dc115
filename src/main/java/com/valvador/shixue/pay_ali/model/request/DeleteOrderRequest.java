/*
 * Carries the order id that PayManager appends to the delete path.
 */
package com.valvador.shixue.pay_ali.model.request;

import com.torlatix.lib_base.net.BaseRequest;

public class DeleteOrderRequest extends BaseRequest {

    private String id;

    public DeleteOrderRequest(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
