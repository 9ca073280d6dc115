package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * The number of unread like and comment messages.
 */
public class ReadCountResponse extends BaseResponse {

    private int data;

    public int getData() {
        return data;
    }
}
