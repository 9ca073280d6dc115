/*
 * Carries the resource id and authorTel for the text-recommend request. ImageTextManager builds
 * the request body from getParams.
 */
package com.valvador.shixue.imageText.response.request;

import com.torlatix.lib_base.net.BaseRequest;

public class ImageTextRecommendRequest extends BaseRequest {

    private String id;
    private String authorTel;

    public ImageTextRecommendRequest(String id, String authorTel) {
        this.id = id;
        this.authorTel = authorTel;
    }

}
