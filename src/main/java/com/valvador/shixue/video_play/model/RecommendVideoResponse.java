/*
 * Holds a list of recommended entries, each with id, type, room id, image URL, title, author and
 * author phone, column name, length, authentication text and view count. Here data is a list, not
 * a single object.
 */
package com.valvador.shixue.video_play.model;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * Videos and live rooms recommended beside a video. createTime is shown as sent; timeLength is
 * whole seconds as text; a live room is opened by its roomId.
 */
public class RecommendVideoResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String type;
        private String roomId;
        private String imgUrl;
        private String title;
        private String author;
        /**
         * author_tel keeps its underscore, and so does its getter getAuthor_tel.
         */
        private String author_tel;
        /**
         * createTime and timeLength are strings, so any formatting of them or arithmetic on them
         * needs parsing first.
         */
        private String createTime;
        private String columnName;
        private String timeLength;
        private String authentication;
        /**
         * watchCount is an int and reads 0 when unset.
         */
        private int watchCount;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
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

        public String getColumnName() {
            return columnName;
        }

        public String getTimeLength() {
            return timeLength;
        }

        public String getAuthentication() {
            return authentication;
        }

        public int getWatchCount() {
            return watchCount;
        }
    }
}
