/*
 * Request for submitting work. It stores type, resourceId, the work URL, a title and an image URL
 * exactly as passed, with no check on URL format or null values.
 */
package com.valvador.shixue.video_play.model.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class SubmitWorkRequest extends BaseRequest {

    private String type;
    private String resourceId;
    private String workUrl;
    private String title;
    private String imgUrl;



    public SubmitWorkRequest(Context context, String type, String resourceId, String workUrl, String title, String imgUrl) {
        this.type = type;
        this.resourceId = resourceId;
        this.workUrl = workUrl;
        this.title = title;
        this.imgUrl = imgUrl;
    }
}
