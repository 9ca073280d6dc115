/*
 * Request holding an index and a count, both stored unchanged from the constructor with no
 * defaults applied.
 */
package com.valvador.shixue.main.modules.mine.response.request;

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
