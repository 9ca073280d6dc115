/*
 * Data holder for the search reply: a list of DataBean entries exposed only through getters, with
 * no setters or logic.
 */
package com.torlatix.lib_base.net;

import java.util.List;

/**
 * Search reply: the matching items (videos, image-texts, albums, live rooms) or keyword
 * suggestions.
 */
public class SearchListBean {
    /**
     * Stays null if the reply carries no content, so getContent can return null.
     */
    private List<DataBean> content;

    public List<DataBean> getContent() {
        return content;
    }

    /**
     * A single entry of either kind, a matching item or a keyword suggestion, so many fields can
     * stay unset for a given entry.
     */
    public static class DataBean {
        private String id;
        /** "video", "text", "video_album", "text_album" or a live type. */
        private String type;
        private String name;
        private String author;
        /** "1" when the author is verified. */
        private String authentication;
        private String avatar;
        /** Cover image URL. */
        private String attachment;
        private String remark;
        private String columnName;
        /** Milliseconds. */
        private long createDate;
        /**
         * These int counts read 0, not null, when the reply leaves them out.
         */
        private int episodes;
        private int hot;
        private int watchCount;
        /** Seconds. */
        private int timeLength;
        /** "mobile" or "web" for live rooms. */
        private String mode;
        private String keyword;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        /**
         * Compare with the string "1"; null or any other value means not verified.
         */
        public String getAuthentication() {
            return authentication;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getRemark() {
            return remark;
        }

        public String getColumnName() {
            return columnName;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getEpisodes() {
            return episodes;
        }

        public int getHot() {
            return hot;
        }

        public int getWatchCount() {
            return watchCount;
        }

        /**
         * A value of 125 is 2 minutes 5 seconds when shown as m:ss.
         */
        public int getTimeLength() {
            return timeLength;
        }

        public String getMode() {
            return mode;
        }

        public String getKeyword() {
            return keyword;
        }
    }
}
