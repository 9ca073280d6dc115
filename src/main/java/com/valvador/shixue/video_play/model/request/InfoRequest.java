/*
 * Request for a resource's details by id and type. The type is meant to be one of the TYPE_
 * constants, but the constructor accepts any string.
 */
package com.valvador.shixue.video_play.model.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class InfoRequest extends BaseRequest {

    /**
     * Same three values as StarsRequest's constants. The two classes keep separate copies, so
     * changing one set does not change the other.
     */
    public final static String TYPE_VIDEO = "video";
    public final static String TYPE_TEXT = "text";
    public final static String TYPE_SHOW = "show";

    private String id;
    private String type;

    public InfoRequest(Context context, String id, String type) {
        this.id = id;
        this.type = type;
    }
}
