/*
 * Request recording a duration for a resource. times is a String, so callers must convert the
 * number themselves.
 */
package com.valvador.shixue.video_play.model.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class TimesRequest extends BaseRequest {

    private String id;
    private String times;

    public TimesRequest(Context context, String id, String times) {
        this.id = id;
        this.times = times;
    }
}
