/*
 * Request with no fields of its own, used to ask for the full district list.
 */
package com.valvador.shixue.login.vo.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class GetAllDistrictRequest extends BaseRequest {
    public GetAllDistrictRequest(Context context) {
        super();
    }
}
