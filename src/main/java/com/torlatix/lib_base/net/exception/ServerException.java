package com.torlatix.lib_base.net.exception;

import java.io.IOException;

/**
 * Thrown inside the OkHttp chain (e.g. no network, code 1002). It is an IOException so OkHttp and
 * Retrofit pass it on as the request's failure; MvpSafetyObserver turns it into an ApiException
 * with the same code and message.
 */
public class ServerException extends IOException {
    private final int code;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
