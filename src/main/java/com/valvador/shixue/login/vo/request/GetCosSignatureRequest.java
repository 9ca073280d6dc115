/*
 * Request that carries isdel and pathName for a storage signature lookup, with both stored exactly
 * as passed.
 */
package com.valvador.shixue.login.vo.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class GetCosSignatureRequest extends BaseRequest {
    private String isdel;
    private String pathName;

    public GetCosSignatureRequest(Context context, String isdel, String pathName) {
        super();
        this.isdel = isdel;
        this.pathName = pathName;
    }
}
