/*
 * Paged request for collected items; page number and page size are fixed at construction, so
 * another page needs another instance.
 */
package com.valvador.shixue.main.modules.mine.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

/**
 * 说明：获取收藏的请求类
 */
public class GetCollectionRequest extends BaseRequest {

    private int pageNum;
    private int pageSize;

    public GetCollectionRequest(Context context, int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
