// Stand-in for the app's backend (part of the stand-in server in StubServer): a homework video.
package com.valvador.shixue.stubserver;

/**
 * Homework of user userId for the lesson resourceId (of type type): the video at workUrl with the
 * cover imgUrl (both files of the storage), the note title; createTime is in epoch milliseconds.
 */
public class Work {
    public String id;
    public long userId;
    public String type;
    public String resourceId;
    public String workUrl;
    public String title;
    public String imgUrl;
    public long createTime;
}
