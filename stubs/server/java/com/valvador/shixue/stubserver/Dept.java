// Stand-in for the app's backend (part of the stand-in server in StubServer): a local
// organisation that signs up members.
package com.valvador.shixue.stubserver;

/**
 * The organisation deptName serving a region (province, city, district; a blank part matches any
 * value), run by leader; imgUrl is its contact QR code.
 */
public class Dept {
    public String province;
    public String city;
    public String district;
    public String deptName;
    public String leader;
    public String imgUrl;
}
