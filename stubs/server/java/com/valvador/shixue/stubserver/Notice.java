// Stand-in for the app's backend (part of the stand-in server in StubServer): a like or comment
// notice.
package com.valvador.shixue.stubserver;

/**
 * Tells user userId that the user with phone operatorTel commented on ("comment", with
 * commentInfo) or liked ("stars") the resource resourceId (a video, text, album or room) at
 * createTime (epoch milliseconds). isRead is "0" once read, "1" before.
 */
public class Notice {
    public String id;
    public long userId;
    public String operatorTel;
    public String state;
    public String commentInfo;
    public String resourceId;
    public long createTime;
    public String isRead;
}
