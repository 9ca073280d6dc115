/*
 * Request for one class's detail, which keeps only the id and exposes it through getId.
 */
package com.valvador.shixue.main.modules.home.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class ClassDetailRequest extends BaseRequest {
    private String id ;

    public ClassDetailRequest(Context context, String id) {
        super();
        this.id = id;
    }

    public String getId() {
        return id;
    }

}
