// Stand-in for the app's backend's mail service (part of the stand-in server in StubServer): a
// lesson sent by e-mail.
package com.valvador.shixue.stubserver;

/**
 * The lesson productId (titled name) sent to emailAddress for user userId at createTime (epoch
 * milliseconds).
 */
public class Mail {
    public long userId;
    public String productId;
    public String name;
    public String emailAddress;
    public long createTime;
}
