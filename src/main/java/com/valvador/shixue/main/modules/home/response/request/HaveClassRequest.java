/*
 * Request that carries no parameters beyond what BaseRequest provides.
 */
package com.valvador.shixue.main.modules.home.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class HaveClassRequest extends BaseRequest {

    public HaveClassRequest(Context context) {
        super();
    }
}
