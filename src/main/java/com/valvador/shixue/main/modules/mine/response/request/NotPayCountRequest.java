/*
 * Field-less request for the unpaid-order count, adding no state to BaseRequest.
 */
package com.valvador.shixue.main.modules.mine.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

/**
 * 说明：未支付订单数量的请求类
 */
public class NotPayCountRequest extends BaseRequest {
    public NotPayCountRequest(Context context) {
    }
}
