/*
 * Paging request holding an index and a count. Neither value is range-checked, so zero or negative
 * values are kept as given.
 */
package com.valvador.shixue.video_play.model.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class CareAllRequest extends BaseRequest {

    private int index;
    private int count;

    public CareAllRequest(Context context, int index, int count) {
        this.index = index;
        this.count = count;
    }
}
