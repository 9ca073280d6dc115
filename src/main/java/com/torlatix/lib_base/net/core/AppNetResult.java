/*
 * Adapts BaseResponse to INetResult: the inherited code and msg become status and info, data holds
 * the typed payload, and only status 200 counts as success.
 */
package com.torlatix.lib_base.net.core;

import com.torlatix.lib_base.net.BaseResponse;

public class AppNetResult<T> extends BaseResponse implements INetResult<T> {
    private T data;

    @Override
    public int getStatus() {
        return code;
    }

    @Override
    public String getInfo() {
        return msg;
    }

    @Override
    public boolean isSuccess() {
        return getStatus() == 200;
    }

    @Override
    public T getData() {
        return data;
    }
}
