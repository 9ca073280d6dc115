package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * 0 when the resource still exists, anything else when it was deleted.
 */
public class ResourceExistResponse extends BaseResponse {

    private int data;

    public int getData() {
        return data;
    }
}
