package com.valvador.shixue.main.modules.home.response.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One work on an author's page. authWorksType picks the row layout: 1111 video (live rooms too,
 * which show their watch count while liveStatus is "1"), 1112 everything else. createTime and
 * releaseTime are epoch milliseconds as text; timeLength is seconds as text.
 */
public class AuthorWorksBean implements MultiItemEntity {

    private int authWorksType;
    private String id;
    private String type;
    private String mode;
    private String coverUrl;
    private String title;
    private int watchCount;
    private String liveStatus;
    private String liveWatchCount;
    private String timeLength;
    private String columnName;
    private String createTime;
    private String releaseTime;

    public void setAuthWorksType(int authWorksType) {
        this.authWorksType = authWorksType;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getMode() {
        return mode;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getLiveWatchCount() {
        return liveWatchCount;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    @Override
    public int getItemType() {
        return authWorksType;
    }

    public boolean isVideoType() {
        return "video".equals(type) || "live".equals(type);
    }
}
