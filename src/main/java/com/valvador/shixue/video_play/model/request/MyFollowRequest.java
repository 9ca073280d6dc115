/*
 * Request keyed by authorTel. The constructor sets only authorTel, so type keeps its default of
 * null.
 */
package com.valvador.shixue.video_play.model.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class MyFollowRequest extends BaseRequest {

    private String authorTel;
    private String type;


    public MyFollowRequest(Context context, String authorTel) {
        this.authorTel = authorTel;
    }
}
