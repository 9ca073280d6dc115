/*
 * Request holding a resource id and a type string for a collect action. Both are stored as given,
 * with no null or value check.
 */
package com.valvador.shixue.video_play.model.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class CollectRequest extends BaseRequest {
    private String type;
    private String resourceId;


    public CollectRequest(Context context, String type, String resourceId) {
        this.type = type;
        this.resourceId = resourceId;
    }


}
