package com.valvador.shixue.main.modules.my_study.response.model;

/**
 * An image-text lesson studied today; imgUrl is a JSON array of Info.
 * studyTime is the browse time (epoch milliseconds as text).
 * The constructor takes the whole row as its caller passes it; only the values read back are kept.
 */
public class StudyImageTextModel {

    private String id;
    private String title;
    private String type;
    private String imgUrl;
    private String studyTime;
    private String createTime;
    private int watchCount;
    private String author;
    private String remark;

    public StudyImageTextModel(String id, String title, String type, String imgUrl, String browseTime,
            String createTime, int timeLength, int times, String isToday, int watchCount, String author,
            String remark) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.imgUrl = imgUrl;
        this.studyTime = browseTime;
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

    public String getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getStudyTime() {
        return studyTime;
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
}
