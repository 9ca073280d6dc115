/*
 * Request holding the id used to fetch a video list.
 */
package com.valvador.shixue.video_play.model.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class VideoListRequest extends BaseRequest {

    private String id;


    public VideoListRequest(Context context, String id) {
        this.id = id;
    }
}
