/*
 * Request parameters for the random splash page, carrying the requested width and height on top of
 * BaseRequest.
 */
package com.valvador.shixue.splash.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class GetRandomPageRequest extends BaseRequest {
    private int width;

    private int height;

    public GetRandomPageRequest(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }
}
