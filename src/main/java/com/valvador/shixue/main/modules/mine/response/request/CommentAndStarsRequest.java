/*
 * Holds only a page number and page size copied from the constructor; there are no setters, so
 * each page needs a new instance.
 */
package com.valvador.shixue.main.modules.mine.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

/**
 * 说明：评论和点赞的请求类
 */
public class CommentAndStarsRequest extends BaseRequest {

    private int pageNum;
    private int pageSize;

    public CommentAndStarsRequest(Context context, int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
