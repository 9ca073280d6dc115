/*
 * Stores the messageIds string in a single field named id, set only by the constructor.
 */
package com.valvador.shixue.main.modules.mine.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

/**
 * 说明：批量已读请求类
 */
public class BatchUpdateReadRequest extends BaseRequest {

    private String id;

    public BatchUpdateReadRequest(Context context, String messageIds) {
        this.id = messageIds;
    }
}
