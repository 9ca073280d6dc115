// Stand-in for the app's backend (part of the stand-in server in StubServer): a homework video.
package com.valvador.shixue.stubserver;

/**
 * Homework of user userId for the lesson resourceId: the video at workUrl with the cover imgUrl
 * (both files of the storage), the note title.
 */
public class Work {
    public long userId;
    public String resourceId;
    public String workUrl;
    public String title;
    public String imgUrl;
}
