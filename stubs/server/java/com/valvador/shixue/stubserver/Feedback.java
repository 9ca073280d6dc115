// Stand-in for the app's backend (part of the stand-in server in StubServer): a feedback.
package com.valvador.shixue.stubserver;

/**
 * Feedback a user sent: the text and imgUrl, a JSON array text of {fileUrl, width, height} ("[]"
 * without pictures); createTime is in epoch milliseconds.
 */
public class Feedback {
    public long userId;
    public String info;
    public String imgUrl;
    public long createTime;
}
