/*
 * Request with no fields of its own. Anything it carries comes from BaseRequest.
 */
package com.valvador.shixue.video_play.model.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class GetDeptInfoByLoginUserRequest extends BaseRequest {

    public GetDeptInfoByLoginUserRequest(Context context) {
    }
}
