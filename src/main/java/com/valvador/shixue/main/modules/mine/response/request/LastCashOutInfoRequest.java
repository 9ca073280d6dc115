/*
 * Field-less request for the saved withdrawal details, adding no state to BaseRequest.
 */
package com.valvador.shixue.main.modules.mine.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

/**
 * 说明：获取持久化的提现信息的请求类
 */
public class LastCashOutInfoRequest extends BaseRequest {
    public LastCashOutInfoRequest(Context context) {
    }
}
