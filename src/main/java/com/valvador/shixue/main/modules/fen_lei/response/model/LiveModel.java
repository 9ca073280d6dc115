/*
 * Holds one live resource row for display. The constructor takes the full row by position and
 * copies id, title, type, image, author, author avatar, creation time, watch count, authentication
 * and remark, which the getters return unchanged. mode is not a constructor value: it is null, and
 * so never equal to "web", until setMode is called.
 */
package com.valvador.shixue.main.modules.fen_lei.response.model;

/**
 * A live resource of a column; mode "web" is a landscape room. createTime is epoch milliseconds
 * as text.
 * The constructors take the whole row as their callers pass it; only the values read back are kept.
 */
public class LiveModel {

    private String id;
    private String title;
    private String type;
    private String imgUrl;
    private String author;
    private String authorHeadUrl;
    private String createTime;
    /**
     * Taken as passed, with no range check.
     */
    private int watchCount;
    private String authentication;
    private String remark;
    private String mode;

    /**
     * Parameters are positional and mostly String, so swapping two neighbours still compiles but
     * stores the wrong value. Keep the order used at the call site.
     */
    public LiveModel(String id, String columnId, String columnName, String albumId, String title,
            int episodes, String isAlbum, String type, double price, String info, String imgUrl,
            String author, String author_tel, String authorHeadUrl, String isBuy, String createTime,
            String vip365, String timeLength, String rootColumnId, String rootColumnName,
            int watchCount, String ancestors, String releaseTime, int times, String liveStatus,
            String liveWatchCount, String authentication, String remark, String isMyFollow,
            String grade, String top, String isClassWork, String roomId) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.imgUrl = imgUrl;
        this.author = author;
        this.authorHeadUrl = authorHeadUrl;
        this.createTime = createTime;
        this.watchCount = watchCount;
        this.authentication = authentication;
        this.remark = remark;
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

    public String getAuthorHeadUrl() {
        return authorHeadUrl;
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

    public String getRemark() {
        return remark;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
