/*
 * Request with no fields of its own, used to query the user's profile info.
 */
package com.valvador.shixue.login.vo.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class MobileQueryInfoRequest extends BaseRequest{

    public MobileQueryInfoRequest(Context context) {
        super();
    }
}
