// Stand-in for the app's backend (part of the stand-in server in StubServer): the newest app
// version.
package com.valvador.shixue.stubserver;

/**
 * The newest published version of the app ("x.y.z") and where its package is.
 */
public class AppVersion {
    public String version;
    public String info;
    public String url;
    public String type;
    public String force;
}
