/*
 * Holds the list of recommended items from a reply, each a flat record of display fields read only
 * through getters. Nothing in this code assigns a field, so every value comes from the parsed
 * body.
 */
package com.valvador.shixue.imageText.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * Image-text lessons recommended beside one. imgUrl is a JSON array of Info; createTime is shown
 * as sent.
 */
public class ImageTextRecommendResponse extends BaseResponse {

    /**
     * No initializer gives it an empty list, so it stays null unless the body fills it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String type;
        private String title;
        private String imgUrl;
        private String author;
        /**
         * A primitive, so an absent count reads as 0 rather than null.
         */
        private int watchCount;
        private String createTime;
        private String authentication;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAuthor() {
            return author;
        }

        public int getWatchCount() {
            return watchCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAuthentication() {
            return authentication;
        }
    }
}
