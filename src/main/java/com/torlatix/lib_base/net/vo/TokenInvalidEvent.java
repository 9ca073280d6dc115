package com.torlatix.lib_base.net.vo;

/**
 * Posted on EventBus when the server refuses the login token (code 401).
 */
public class TokenInvalidEvent {
    private final int code;

    public TokenInvalidEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
