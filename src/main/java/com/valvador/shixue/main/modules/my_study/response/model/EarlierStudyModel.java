/*
 * Holds one history row studied before today, for any resource type. The constructor keeps the
 * row's values except isToday, storing browseTime as studyTime, and mode arrives only through
 * setMode.
 */
package com.valvador.shixue.main.modules.my_study.response.model;

/**
 * A resource studied before today, of any type.
 * studyTime is the browse time (epoch milliseconds as text); timeLength and times (seconds
 * watched) are whole seconds.
 */
public class EarlierStudyModel {

    private String id;
    private String title;
    private String type;
    private String imgUrl;
    private String studyTime;
    private String createTime;
    private int timeLength;
    private int times;
    private int watchCount;
    private String author;
    private String remark;
    /**
     * The constructor never sets this, so it stays null until setMode is called.
     */
    private String mode;

    /**
     * Takes the same twelve columns as the other study models so one history row can be passed to
     * any of them. isToday is accepted but not stored, since every instance is already an earlier
     * one.
     */
    public EarlierStudyModel(String id, String title, String type, String imgUrl, String browseTime,
            String createTime, int timeLength, int times, String isToday, int watchCount, String author,
            String remark) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.imgUrl = imgUrl;
        // browseTime is stored under the name studyTime, and getStudyTime returns it.
        this.studyTime = browseTime;
        this.createTime = createTime;
        this.timeLength = timeLength;
        this.times = times;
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

    public int getTimeLength() {
        return timeLength;
    }

    public int getTimes() {
        return times;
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

    /**
     * The only way mode gets a value; a caller must call it after construction or getMode returns
     * null.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }
}
