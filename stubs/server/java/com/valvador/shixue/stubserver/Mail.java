// Stand-in for the app's backend's mail service (part of the stand-in server in StubServer): a
// lesson sent by e-mail.
package com.valvador.shixue.stubserver;

/**
 * The lesson productId sent to emailAddress.
 */
public class Mail {
    public String productId;
    public String emailAddress;
}
