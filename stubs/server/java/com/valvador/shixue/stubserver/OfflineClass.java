// Stand-in for the app's backend (part of the stand-in server in StubServer): an offline class.
package com.valvador.shixue.stubserver;

/**
 * A class held at a place (offline training). lineBeginTime and lineEndTime are "yyyy-MM-dd
 * HH:mm"; text is the HTML description. A class with a price is sold under its own id.
 */
public class OfflineClass {
    public String id;
    public String type;
    public String title;
    public String imgUrl;
    public String city;
    public String district;
    public String address;
    public String lineBeginTime;
    public String lineEndTime;
    public String text;
    public double price;
}
