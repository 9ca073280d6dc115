// Stand-in for the app's backend (part of the stand-in server in StubServer): a lesson studied.
package com.valvador.shixue.stubserver;

/**
 * A lesson a user studied on one day. type is "video", "text" or "live"; resourceId is the
 * lesson's id (a room id for live); browseTime is the last visit that day in epoch milliseconds;
 * times is the seconds of it studied (for a video, the furthest position watched).
 */
public class StudyRecord {
    public long userId;
    public String type;
    public String resourceId;
    public long browseTime;
    public int times;
}
