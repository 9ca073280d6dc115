/*
 * Paged request for one column: the column id plus page index and per-page count, all stored
 * exactly as passed to the constructor.
 */
package com.valvador.shixue.main.modules.fen_lei.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class PageListRequest extends BaseRequest {
    private String id; // 栏目id
    private int index; // 当前页
    private int count; // 每页显示条数

    public PageListRequest(Context context, String id, int index, int count) {
        this.id = id;
        this.index = index;
        this.count = count;
    }
}
