/*
 * Holds a list of resource records under data, each a flat set of display and purchase fields read
 * only through getters. Nothing in this code fills or checks a field, so values come only from the
 * parsed body. Missing keys keep Java defaults: null for the String fields, 0 for episodes,
 * watchCount and times, and 0.0 for price. The record has the same fields as
 * ColumnDetailResponse.RowsBean except mode, but the two types share no supertype.
 */
package com.valvador.shixue.main.modules.fen_lei.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * An author's resources, every type in one list.
 * createTime is shown as sent; timeLength is whole seconds as text; isBuy "0" = may be watched.
 * type is video, text, text_album, video_album or live.
 */
public class AuthorResourceResponse extends BaseResponse {

    /**
     * Stays null unless the body fills it; no initializer supplies an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String columnId;
        private String columnName;
        private String albumId;
        private String title;
        /**
         * episodes, watchCount and times are primitives, so absent values read as 0, not null.
         */
        private int episodes;
        /**
         * Text rather than a boolean, so callers compare it as a string, with equals rather than
         * ==.
         */
        private String isAlbum;
        private String type;
        /**
         * A binary double, so an amount such as 0.1 is held only approximately; round when
         * formatting it for display.
         */
        private double price;
        private String info;
        private String imgUrl;
        private String author;
        private String author_tel;
        private String authorHeadUrl;
        private String isBuy;
        private String createTime;
        private String vip365;
        /**
         * Text while watchCount is an int, so a duration must be parsed before any arithmetic, and
         * a non-numeric value fails that parse.
         */
        private String timeLength;
        private String rootColumnId;
        private String rootColumnName;
        private int watchCount;
        private String ancestors;
        private String releaseTime;
        private int times;
        /**
         * liveStatus and liveWatchCount are both text, unlike watchCount, so a live audience count
         * must be parsed before it can be compared or summed.
         */
        private String liveStatus;
        private String liveWatchCount;
        private String authentication;
        private String remark;
        private String isMyFollow;
        private String grade;
        private String top;
        private String isClassWork;
        private String roomId;

        public String getId() {
            return id;
        }

        public String getColumnId() {
            return columnId;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getAlbumId() {
            return albumId;
        }

        public String getTitle() {
            return title;
        }

        public int getEpisodes() {
            return episodes;
        }

        public String getIsAlbum() {
            return isAlbum;
        }

        public String getType() {
            return type;
        }

        public double getPrice() {
            return price;
        }

        public String getInfo() {
            return info;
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

        public String getAuthorHeadUrl() {
            return authorHeadUrl;
        }

        public String getIsBuy() {
            return isBuy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getVip365() {
            return vip365;
        }

        public String getTimeLength() {
            return timeLength;
        }

        public String getRootColumnId() {
            return rootColumnId;
        }

        public String getRootColumnName() {
            return rootColumnName;
        }

        public int getWatchCount() {
            return watchCount;
        }

        public String getAncestors() {
            return ancestors;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public int getTimes() {
            return times;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getLiveWatchCount() {
            return liveWatchCount;
        }

        public String getAuthentication() {
            return authentication;
        }

        public String getRemark() {
            return remark;
        }

        public String getIsMyFollow() {
            return isMyFollow;
        }

        public String getGrade() {
            return grade;
        }

        public String getTop() {
            return top;
        }

        public String getIsClassWork() {
            return isClassWork;
        }

        public String getRoomId() {
            return roomId;
        }
    }
}
