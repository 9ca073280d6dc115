// Stand-in for the app's backend (part of the stand-in server in StubServer): a like.
package com.valvador.shixue.stubserver;

/**
 * User userId likes resourceId (a video, text or album, or a room id).
 */
public class Star {
    public long userId;
    public String resourceId;
}
