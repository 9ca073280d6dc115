/*
 * Request with no fields of its own beyond what BaseRequest holds.
 */
package com.valvador.shixue.main.modules.mine.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

/**
 * 说明：退出登录
 */
public class DeleteRequest extends BaseRequest {
    public DeleteRequest(Context context) {
    }
}
