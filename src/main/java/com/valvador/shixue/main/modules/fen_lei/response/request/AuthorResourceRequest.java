/*
 * Request carrying a phone number plus a page index and per-page count, all stored exactly as
 * passed to the constructor.
 */
package com.valvador.shixue.main.modules.fen_lei.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class AuthorResourceRequest extends BaseRequest {

    private String authorTel; // 手机号
    private int index; // 当前页
    private int count; // 每页显示条数

    public AuthorResourceRequest(Context context, String authorTel, int index, int count) {
        this.authorTel = authorTel;
        this.index = index;
        this.count = count;
    }
}
