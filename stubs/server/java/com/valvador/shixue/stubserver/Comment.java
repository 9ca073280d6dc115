// Stand-in for the app's backend (part of the stand-in server in StubServer): a comment.
package com.valvador.shixue.stubserver;

/**
 * A comment of user userId on the lesson resourceId ("video" or "text" as the app sent it in
 * type); info is the plain text; createTime is in epoch milliseconds.
 */
public class Comment {
    public String id;
    public String resourceId;
    public String type;
    public long userId;
    public String info;
    public long createTime;
}
