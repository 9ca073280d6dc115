/*
 * Holds one video studied today, keeping only the id, title, type, image, browse time, length,
 * watched seconds and watch count from the history row its constructor receives.
 */
package com.valvador.shixue.main.modules.my_study.response.model;

/**
 * A video studied today.
 * studyTime is the browse time (epoch milliseconds as text); timeLength and times (seconds
 * watched) are whole seconds.
 */
public class StudyVideoModel {

    private String id;
    private String title;
    private String type;
    private String imgUrl;
    private String studyTime;
    private int timeLength;
    private int times;
    private int watchCount;

    /**
     * Same parameter list as the other study models, but createTime, isToday, author and remark
     * are accepted and dropped, so no getter exists for them.
     */
    public StudyVideoModel(String id, String title, String type, String imgUrl, String browseTime,
            String createTime, int timeLength, int times, String isToday, int watchCount, String author,
            String remark) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.imgUrl = imgUrl;
        // browseTime is stored under the name studyTime, which getStudyTime returns.
        this.studyTime = browseTime;
        this.timeLength = timeLength;
        // Seconds watched, set beside timeLength so progress can be worked out; for example 60 of
        // 240 is a quarter.
        this.times = times;
        this.watchCount = watchCount;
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

    public int getTimeLength() {
        return timeLength;
    }

    public int getTimes() {
        return times;
    }

    public int getWatchCount() {
        return watchCount;
    }
}
