/*
 * Paged request keyed by an id, carrying page number and page size, all stored exactly as passed
 * to the constructor.
 */
package com.valvador.shixue.main.modules.fen_lei.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class ColumnDetailRequest extends BaseRequest {

    private String id;
    private int pageNum; // 当前页
    private int pageSize; // 每页显示条数

    public ColumnDetailRequest(Context context, String id, int pageNum, int pageSize) {
        this.id = id;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
