package com.torlatix.lib_base.net;

/**
 * Common part of every reply body: a business code (200 means OK) and a message. Subclasses declare
 * their own data fields.
 */
public class BaseResponse {
    public int code;
    public String msg;

    public boolean isOK() {
        return code == 200;
    }
}
