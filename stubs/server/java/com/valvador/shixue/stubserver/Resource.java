// Stand-in for the app's backend (part of the stand-in server in StubServer): a video, an
// image-text or an album.
package com.valvador.shixue.stubserver;

/**
 * A lesson resource. type is "video", "text", "video_album" or "text_album"; a video or text that
 * belongs to an album names it in albumId. The author is the user whose phone is authorTel. For a
 * text, imgUrl is a JSON array string of {fileUrl}; text is the HTML body. timeLength is in
 * seconds, createTime in epoch milliseconds. A resource with a price is sold as productId.
 */
public class Resource {
    public String id;
    public String type;
    public String title;
    public String imgUrl;
    public String info;
    public String text;
    public String videoUrl;
    public int timeLength;
    public String authorTel;
    public String columnId;
    public String albumId;
    public double price;
    public String productId;
    public String productName;
    public long createTime;
    public int watchCount;
    public int star;
    public int collect;
    public String workInfo;
    public String mode;
    public String top;
}
