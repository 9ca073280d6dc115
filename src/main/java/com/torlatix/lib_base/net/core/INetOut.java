/*
 * Callback that receives either a typed success value or an error code and message.
 */
package com.torlatix.lib_base.net.core;

public interface INetOut<T> {
    void onSuccess(T t);

    void onFailure(int errorCode, String errorMsg);
}
