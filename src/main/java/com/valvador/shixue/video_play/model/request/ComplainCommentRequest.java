/*
 * Request naming the comment to report by commentId, plus free-text info. Both values are stored
 * as given, including null.
 */
package com.valvador.shixue.video_play.model.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class ComplainCommentRequest extends BaseRequest {


    private String commentId;
    private String info;


    public ComplainCommentRequest(Context context, String commentId, String info) {
        this.commentId = commentId;
        this.info = info;
    }
}
