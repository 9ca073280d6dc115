/*
 * Field-less request for the unread message count, holding nothing beyond BaseRequest.
 */
package com.valvador.shixue.main.modules.mine.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

/**
 * 说明：未读消息请求类
 */
public class ReadCountRequest extends BaseRequest {
    public ReadCountRequest(Context context) {
    }
}
