/*
 * Carries only the count of unpaid orders, as an int.
 */
package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * The number of unpaid orders.
 */
public class NotPayCountResponse extends BaseResponse {

    /**
     * Primitive, so it reads 0 when the payload has no data field.
     */
    private int data;

    public int getData() {
        return data;
    }
}
