/*
 * Uniform view of a server reply: status code, message, success flag and typed payload.
 */
package com.torlatix.lib_base.net.core;

public interface INetResult<T> {
    int getStatus();

    String getInfo();

    boolean isSuccess();

    T getData();
}
