package com.valvador.shixue.main.modules.fen_lei.response.model;

/**
 * An image-text resource. imgUrl is a JSON array of Info ({fileUrl}).
 * createTime is shown as sent; timeLength is whole seconds as text; isBuy "0" = may be watched.
 * type is video, text, text_album, video_album or live.
 */
public class PicTextModel {

    private String id;
    private String columnId;
    private String columnName;
    private String albumId;
    private String title;
    private int episodes;
    private String isAlbum;
    private String type;
    private double price;
    private String info;
    private String imgUrl;
    private String author;
    private String author_tel;
    private String authorHeadUrl;
    private String isBuy;
    private String createTime;
    private String vip365;
    private String timeLength;
    private String rootColumnId;
    private String rootColumnName;
    private int watchCount;
    private String ancestors;
    private String releaseTime;
    private int times;
    private String liveStatus;
    private String liveWatchCount;
    private String authentication;
    private String remark;
    private String isMyFollow;
    private String grade;
    private String top;
    private String isClassWork;

    public PicTextModel(String id, String columnId, String columnName, String albumId, String title,
            int episodes, String isAlbum, String type, double price, String info, String imgUrl,
            String author, String author_tel, String authorHeadUrl, String isBuy, String createTime,
            String vip365, String timeLength, String rootColumnId, String rootColumnName,
            int watchCount, String ancestors, String releaseTime, int times, String liveStatus,
            String liveWatchCount, String authentication, String remark, String isMyFollow,
            String grade, String top, String isClassWork) {
        this.id = id;
        this.columnId = columnId;
        this.columnName = columnName;
        this.albumId = albumId;
        this.title = title;
        this.episodes = episodes;
        this.isAlbum = isAlbum;
        this.type = type;
        this.price = price;
        this.info = info;
        this.imgUrl = imgUrl;
        this.author = author;
        this.author_tel = author_tel;
        this.authorHeadUrl = authorHeadUrl;
        this.isBuy = isBuy;
        this.createTime = createTime;
        this.vip365 = vip365;
        this.timeLength = timeLength;
        this.rootColumnId = rootColumnId;
        this.rootColumnName = rootColumnName;
        this.watchCount = watchCount;
        this.ancestors = ancestors;
        this.releaseTime = releaseTime;
        this.times = times;
        this.liveStatus = liveStatus;
        this.liveWatchCount = liveWatchCount;
        this.authentication = authentication;
        this.remark = remark;
        this.isMyFollow = isMyFollow;
        this.grade = grade;
        this.top = top;
        this.isClassWork = isClassWork;
    }

    public PicTextModel(String id, String columnId, String columnName, String albumId, String title,
            int episodes, String isAlbum, String type, double price, String info, String imgUrl,
            String author, String author_tel, String authorHeadUrl, String isBuy, String createTime,
            String vip365, String timeLength, String rootColumnId, String rootColumnName,
            int watchCount, String authentication, String remark, String isMyFollow) {
        this.id = id;
        this.columnId = columnId;
        this.columnName = columnName;
        this.albumId = albumId;
        this.title = title;
        this.episodes = episodes;
        this.isAlbum = isAlbum;
        this.type = type;
        this.price = price;
        this.info = info;
        this.imgUrl = imgUrl;
        this.author = author;
        this.author_tel = author_tel;
        this.authorHeadUrl = authorHeadUrl;
        this.isBuy = isBuy;
        this.createTime = createTime;
        this.vip365 = vip365;
        this.timeLength = timeLength;
        this.rootColumnId = rootColumnId;
        this.rootColumnName = rootColumnName;
        this.watchCount = watchCount;
        this.authentication = authentication;
        this.remark = remark;
        this.isMyFollow = isMyFollow;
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
