/*
 * Holds one video or live resource row for display. Both constructors copy id, column name, title,
 * type, image, author, author phone, creation time, time length, watch count and authentication.
 * Only the longer constructor receives roomId, so a model built with the shorter form has a null
 * room id. mode comes from no constructor and stays null until setMode is called, and the getters
 * return every value exactly as stored.
 */
package com.valvador.shixue.main.modules.fen_lei.response.model;

/**
 * A video (or live) resource of a column, an author or the collection list.
 * createTime is shown as sent; timeLength is whole seconds as text.
 * The constructors take the whole row as their callers pass it; only the values read back are kept.
 * type is video, text, text_album, video_album or live.
 */
public class VideoModel {

    private String id;
    private String columnName;
    private String title;
    private String type;
    private String imgUrl;
    private String author;
    private String author_tel;
    private String createTime;
    /**
     * Stays text, so the reader converts it before formatting; "125" means 125 seconds, shown as
     * 2:05 in minutes and seconds.
     */
    private String timeLength;
    private int watchCount;
    private String authentication;
    private String roomId;
    private String mode;

    /**
     * Parameters are positional and mostly String, ending with roomId; swapping two adjacent
     * strings compiles but stores the wrong value.
     */
    public VideoModel(String id, String columnId, String columnName, String albumId, String title,
            int episodes, String isAlbum, String type, double price, String info, String imgUrl,
            String author, String author_tel, String authorHeadUrl, String isBuy, String createTime,
            String vip365, String timeLength, String rootColumnId, String rootColumnName,
            int watchCount, String ancestors, String releaseTime, int times, String liveStatus,
            String liveWatchCount, String authentication, String remark, String isMyFollow,
            String grade, String top, String isClassWork, String roomId) {
        this.id = id;
        this.columnName = columnName;
        this.title = title;
        this.type = type;
        this.imgUrl = imgUrl;
        this.author = author;
        this.author_tel = author_tel;
        this.createTime = createTime;
        this.timeLength = timeLength;
        this.watchCount = watchCount;
        this.authentication = authentication;
        this.roomId = roomId;
    }

    /**
     * This shorter form has neither roomId nor the values from ancestors to isClassWork, and
     * watchCount is followed directly by authentication, remark and isMyFollow.
     */
    public VideoModel(String id, String columnId, String columnName, String albumId, String title,
            int episodes, String isAlbum, String type, double price, String info, String imgUrl,
            String author, String author_tel, String authorHeadUrl, String isBuy, String createTime,
            String vip365, String timeLength, String rootColumnId, String rootColumnName,
            int watchCount, String authentication, String remark, String isMyFollow) {
        this.id = id;
        this.columnName = columnName;
        this.title = title;
        this.type = type;
        this.imgUrl = imgUrl;
        this.author = author;
        this.author_tel = author_tel;
        this.createTime = createTime;
        this.timeLength = timeLength;
        this.watchCount = watchCount;
        this.authentication = authentication;
    }

    public String getId() {
        return id;
    }

    public String getColumnName() {
        return columnName;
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

    public String getAuthor_tel() {
        return author_tel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public String getAuthentication() {
        return authentication;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
