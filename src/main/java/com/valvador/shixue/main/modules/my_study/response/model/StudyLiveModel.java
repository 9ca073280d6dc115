package com.valvador.shixue.main.modules.my_study.response.model;

/**
 * A live room watched today; mode "web" is a landscape room.
 * The constructor takes the whole row as its caller passes it; only the values read back are kept.
 */
public class StudyLiveModel {

    private String id;
    private String title;
    private String imgUrl;
    private String createTime;
    private int watchCount;
    private String author;
    private String remark;
    private String mode;

    public StudyLiveModel(String id, String title, String type, String imgUrl, String browseTime,
            String createTime, int timeLength, int times, String isToday, int watchCount, String author,
            String remark) {
        this.id = id;
        this.title = title;
        this.imgUrl = imgUrl;
        this.createTime = createTime;
        this.watchCount = watchCount;
        this.author = author;
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public String getAuthor() {
        return author;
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
