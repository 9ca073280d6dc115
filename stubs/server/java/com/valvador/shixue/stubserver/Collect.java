// Stand-in for the app's backend (part of the stand-in server in StubServer): a collected resource.
package com.valvador.shixue.stubserver;

/**
 * A resource a user collected. type is the type the app sent with it ("video", "text",
 * "video_album", "text_album" or "live"); resourceId is the resource's id (a room id for live);
 * createTime is in epoch milliseconds.
 */
public class Collect {
    public long userId;
    public String type;
    public String resourceId;
    public long createTime;
}
