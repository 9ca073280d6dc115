/*
 * Plain mutable holder for one course row's display values: id, title and type, episode and
 * learning counts, duration text, image URL, last watch time and watch count. The constructor
 * takes every field in declaration order, and each field has a plain getter and setter with no
 * checks or conversions, so nulls and any numbers pass through unchanged.
 */
package com.valvador.shixue.main.modules.mine.study_record.model;

public class AlbumModel {
    private String id;
    private int index;
    private String title;
    private String type;
    private int episodes;
    private int learnedEpisodes;
    private int workRecord;
    private int times;
    /**
     * Duration kept as text; unlike VideoModel, nothing here parses it into a number.
     */
    private String timeLength;
    private String imgUrl;
    /**
     * Held as a long and stored exactly as the caller supplies it, whatever its unit.
     */
    private long lastWatchTime;
    private int watchCount;

    /**
     * Twelve arguments in field order; several neighbouring ints (episodes, learnedEpisodes,
     * workRecord, times) share a type, so swapped arguments still compile.
     */
    public AlbumModel(String id, int index, String title, String type, int episodes, int learnedEpisodes, int workRecord, int times, String timeLength, String imgUrl, long lastWatchTime, int watchCount) {
        this.id = id;
        this.index = index;
        this.title = title;
        this.type = type;
        this.episodes = episodes;
        this.learnedEpisodes = learnedEpisodes;
        this.workRecord = workRecord;
        this.times = times;
        this.timeLength = timeLength;
        this.imgUrl = imgUrl;
        this.lastWatchTime = lastWatchTime;
        this.watchCount = watchCount;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getEpisodes() {
        return episodes;
    }

    public void setEpisodes(int episodes) {
        this.episodes = episodes;
    }

    public int getLearnedEpisodes() {
        return learnedEpisodes;
    }

    public void setLearnedEpisodes(int learnedEpisodes) {
        this.learnedEpisodes = learnedEpisodes;
    }

    public int getWorkRecord() {
        return workRecord;
    }

    public void setWorkRecord(int workRecord) {
        this.workRecord = workRecord;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getLastWatchTime() {
        return lastWatchTime;
    }

    public void setLastWatchTime(long lastWatchTime) {
        this.lastWatchTime = lastWatchTime;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }
}
