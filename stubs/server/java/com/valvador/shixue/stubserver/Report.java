// Stand-in for the app's backend (part of the stand-in server in StubServer): a reported comment.
package com.valvador.shixue.stubserver;

/**
 * The comment commentId reported for the reason info (a jubao_type label).
 */
public class Report {
    public String commentId;
    public String info;
}
