/*
 * Holds the values of one "video" row for the video binder, built by the fragment from each row
 * whose type is "video". Its fields and constructor mirror ImageTextModel. The one difference is
 * getTimeLength, which turns the stored duration text into an int, so the getter and setter for
 * that property use different types.
 */
package com.valvador.shixue.main.modules.mine.study_record.model;

import android.text.TextUtils;

public class VideoModel {
    private String id;
    /**
     * The fragment sets this to the row's position in its accumulated row list, which can differ
     * from the adapter position when rows of other types are skipped.
     */
    private int index;
    private String title;
    private String type;
    private int episodes;
    private int learnedEpisodes;
    private int workRecord;
    private int times;
    private String timeLength;
    private String imgUrl;
    private long lastWatchTime;
    private int watchCount;
    private String nickName;

    /**
     * Thirteen arguments in field order with nickName last; the fragment's call must keep this
     * order, because neighbouring ints and Strings would swap without a compile error.
     */
    public VideoModel(String id, int index, String title, String type, int episodes, int learnedEpisodes, int workRecord, int times, String timeLength, String imgUrl, long lastWatchTime, int watchCount, String nickName) {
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
        this.nickName = nickName;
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

    /**
     * Null or empty text gives 0; otherwise Integer.parseInt runs on every call, so "90" gives 90,
     * while text such as "1:30" or " 90" throws NumberFormatException to the caller.
     */
    public int getTimeLength() {
        if (TextUtils.isEmpty(timeLength)) {
            return 0;
        }
        return Integer.parseInt(timeLength);
    }

    /**
     * Stores the text unparsed, so a non-numeric value only shows up later, when getTimeLength is
     * called.
     */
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
