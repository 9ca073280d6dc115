// Stand-in for the app's backend (part of the stand-in server in StubServer): a followed author.
package com.valvador.shixue.stubserver;

/**
 * A user following an author (a teacher, named by phone); createTime is in epoch milliseconds.
 */
public class Follow {
    public long userId;
    public String authorTel;
    public long createTime;
}
