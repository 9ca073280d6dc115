// Stand-in for the app's backend (part of the stand-in server in StubServer): a certificate.
package com.valvador.shixue.stubserver;

/**
 * A certificate picture a user earned; createTime is in epoch milliseconds.
 */
public class Credential {
    public long userId;
    public String url;
    public long createTime;
}
