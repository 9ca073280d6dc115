// Stand-in for the app's backend (part of the stand-in server in StubServer): a feedback.
package com.valvador.shixue.stubserver;

/**
 * Feedback user userId sent: the text info and imgUrl, a JSON array text of {fileUrl, width,
 * height} ("[]" without pictures).
 */
public class Feedback {
    public long userId;
    public String info;
    public String imgUrl;
}
