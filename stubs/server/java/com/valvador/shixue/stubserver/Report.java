// Stand-in for the app's backend (part of the stand-in server in StubServer): a reported comment.
package com.valvador.shixue.stubserver;

/**
 * User userId reported the comment commentId for the reason info (a jubao_type label) at
 * createTime (epoch milliseconds).
 */
public class Report {
    public long userId;
    public String commentId;
    public String info;
    public long createTime;
}
