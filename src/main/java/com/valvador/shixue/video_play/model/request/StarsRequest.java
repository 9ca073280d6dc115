/*
 * Request to star a resource, storing a type and a resourceId. The constructor does not limit type
 * to the TYPE_ constants.
 */
package com.valvador.shixue.video_play.model.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class StarsRequest extends BaseRequest {

    /**
     * Allowed type values, duplicated from InfoRequest. Keep both sets identical if the backend's
     * type names change.
     */
    public final static String TYPE_VIDEO = "video";
    public final static String TYPE_TEXT = "text";
    public final static String TYPE_SHOW = "show";

    private String type;
    private String resourceId;


    public StarsRequest(Context context, String type, String resourceId) {
        this.type = type;
        this.resourceId = resourceId;
    }
}
