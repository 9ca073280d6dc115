/*
 * Describes one page of collected resources as RowsBean rows. Each row holds the resource, its
 * column and album, its author, its price and purchase state, and the values that choose how it is
 * opened. Nearly every value stays a string, so numeric ones such as timeLength must be parsed by
 * the reader.
 */
package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * A page of the user's collected resources. type is video, live, text, text_album or video_album;
 * mode "web" is a landscape live room; timeLength is whole seconds as text.
 */
public class GetCollectionResponse extends BaseResponse {

    /**
     * Null when the payload has no rows field; nothing here supplies an empty list.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String columnId;
        private String columnName;
        private String albumId;
        private String title;
        /**
         * Primitive int, so a row without episodes reads as 0.
         */
        private int episodes;
        /**
         * A string flag, not a boolean, so it must be compared by value.
         */
        private String isAlbum;
        private String type;
        /**
         * A double, so a missing price reads as 0.0 rather than null.
         */
        private double price;
        private String info;
        private String imgUrl;
        private String author;
        /**
         * Unlike its neighbours this key is snake_case, matching the payload. A mapper that fills
         * fields by name would leave it null if it were renamed.
         */
        private String author_tel;
        private String authorHeadUrl;
        private String isBuy;
        /**
         * Text here, while the other responses keep createTime as a long, so it cannot be used as
         * a number without parsing.
         */
        private String createTime;
        private String vip365;
        /**
         * Must be parsed before use; for example "125" is 125 seconds, which is 2 minutes 5
         * seconds.
         */
        private String timeLength;
        private String rootColumnId;
        private String rootColumnName;
        private int watchCount;
        private String authentication;
        private String remark;
        private String isMyFollow;
        /**
         * Only the "web" value has a stated meaning; any other value, or null, is not a landscape
         * room.
         */
        private String mode;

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

        public String getAuthentication() {
            return authentication;
        }

        public String getRemark() {
            return remark;
        }

        public String getIsMyFollow() {
            return isMyFollow;
        }

        public String getMode() {
            return mode;
        }
    }
}
