/*
 * Request for a paged list, carrying the page index and per-page count, both stored exactly as
 * passed.
 */
package com.valvador.shixue.main.modules.fen_lei.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class FamousTeacherRequest extends BaseRequest {

    private int index; // 当前页
    private int count; // 每页显示条数

    public FamousTeacherRequest(Context context, int index, int count) {
        this.index = index;
        this.count = count;
    }
}
