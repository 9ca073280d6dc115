// Stand-in for the app's backend (part of the stand-in server in StubServer): an education
// certificate offered by the app.
package com.valvador.shixue.stubserver;

/**
 * A certificate of the education programme: its picture, HTML description and an optional video.
 */
public class CertTemplate {
    public String title;
    public String imgUrl;
    public String info;
    public String videoUrl;
}
