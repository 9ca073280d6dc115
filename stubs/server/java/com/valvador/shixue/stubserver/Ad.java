// Stand-in for the app's backend (part of the stand-in server in StubServer): an advert.
package com.valvador.shixue.stubserver;

/**
 * An advert: a banner picture (found by code, e.g. "index-top"), an entry icon (found by group,
 * e.g. "index-middle") or a start page (Store.startPages). linkType "1" links inside the app to
 * the resource linkId of productType.
 */
public class Ad {
    public String id;
    public String code;
    public String group;
    public String name;
    public String icon;
    public String url;
    public String linkType;
    public String linkId;
    public String productType;
    public String mode;
}
