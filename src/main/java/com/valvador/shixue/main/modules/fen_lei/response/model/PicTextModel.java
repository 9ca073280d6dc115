/*
 * Holds one image-text resource row for display. Both constructors copy the same eight values: id,
 * title, type, imgUrl, author, createTime, watchCount and authentication. The longer constructor
 * also accepts ancestors through isClassWork, and neither stores more than the other. Only getters
 * follow, so the model never changes after it is built, and imgUrl is returned as raw text for the
 * reader to parse.
 */
package com.valvador.shixue.main.modules.fen_lei.response.model;

/**
 * An image-text resource. imgUrl is a JSON array of Info ({fileUrl}).
 * createTime is shown as sent.
 * The constructors take the whole row as their callers pass it; only the values read back are kept.
 * type is video, text, text_album, video_album or live.
 */
public class PicTextModel {

    private String id;
    private String title;
    private String type;
    /**
     * Kept as the raw JSON text and not parsed here, so an empty or null value is returned as it
     * came.
     */
    private String imgUrl;
    private String author;
    private String createTime;
    private int watchCount;
    private String authentication;

    /**
     * Parameters are positional and mostly String; a swap of two adjacent strings such as author
     * and author_tel compiles but stores the wrong value.
     */
    public PicTextModel(String id, String columnId, String columnName, String albumId, String title,
            int episodes, String isAlbum, String type, double price, String info, String imgUrl,
            String author, String author_tel, String authorHeadUrl, String isBuy, String createTime,
            String vip365, String timeLength, String rootColumnId, String rootColumnName,
            int watchCount, String ancestors, String releaseTime, int times, String liveStatus,
            String liveWatchCount, String authentication, String remark, String isMyFollow,
            String grade, String top, String isClassWork) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.imgUrl = imgUrl;
        this.author = author;
        this.createTime = createTime;
        this.watchCount = watchCount;
        this.authentication = authentication;
    }

    /**
     * This shorter form lacks the values from ancestors to isClassWork; watchCount is followed
     * directly by authentication, remark and isMyFollow.
     */
    public PicTextModel(String id, String columnId, String columnName, String albumId, String title,
            int episodes, String isAlbum, String type, double price, String info, String imgUrl,
            String author, String author_tel, String authorHeadUrl, String isBuy, String createTime,
            String vip365, String timeLength, String rootColumnId, String rootColumnName,
            int watchCount, String authentication, String remark, String isMyFollow) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.imgUrl = imgUrl;
        this.author = author;
        this.createTime = createTime;
        this.watchCount = watchCount;
        this.authentication = authentication;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public String getAuthentication() {
        return authentication;
    }
}
