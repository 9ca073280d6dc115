/*
 * Request for one page of comments on a resource. It stores resourceId, pageNum and pageSize as
 * given, without checking that the page values are positive.
 */
package com.valvador.shixue.video_play.model.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class CommentListRequest extends BaseRequest {

    private String resourceId;
    private int pageNum;
    private int pageSize;


    public CommentListRequest(Context context, String resourceId, int pageNum, int pageSize) {
        this.resourceId = resourceId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
