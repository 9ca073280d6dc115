/*
 * Request object carrying one id string, stored unchanged by the constructor, on top of
 * BaseRequest.
 */
package com.valvador.shixue.main.modules.fen_lei.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class ColumnIsBuyRequest extends BaseRequest {
    private String id;
    private Context context;

    public ColumnIsBuyRequest(Context context, String id) {
        this.id = id;
    }
}
