package com.valvador.shixue.video_play.model;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * One video or image-text lesson with its author, purchase state and counters.
 * isBuy "0" = may be watched, "1" = must be bought, "2" = members only. times is the saved play
 * position and timeLength the length, both whole seconds (timeLength as text). createTime is epoch
 * milliseconds as text. fileUrl is the video's cover URL, or for a text lesson a JSON array of Info.
 * isStar and isCollect are "1" when the user has not liked / collected it; isFollow "0" = the user
 * follows the author. text and workInfo are HTML.
 */
public class InfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String type;
        private String title;
        private String text;
        private String isBuy;
        private String rootColumnId;
        private String productId;
        private String productType;
        private String productName;
        private double price;
        private String videoUrl;
        private int times;
        private String timeLength;
        private String fileUrl;
        private String isComment;
        private String isAttachment;
        private String authorTel;
        private String isFollow;
        private String authorName;
        private String authorHeadUrl;
        private String remark;
        private String authentication;
        private String albumId;
        private String columnName;
        private int watchCount;
        private String createTime;
        private String isStar;
        private int star;
        private String isCollect;
        private int collect;
        private String workInfo;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getIsBuy() {
            return isBuy;
        }

        public String getRootColumnId() {
            return rootColumnId;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductType() {
            return productType;
        }

        public String getProductName() {
            return productName;
        }

        public double getPrice() {
            return price;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getTimes() {
            return times;
        }

        public String getTimeLength() {
            return timeLength;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getIsComment() {
            return isComment;
        }

        public String getIsAttachment() {
            return isAttachment;
        }

        public String getAuthorTel() {
            return authorTel;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorHeadUrl() {
            return authorHeadUrl;
        }

        public String getRemark() {
            return remark;
        }

        public String getAuthentication() {
            return authentication;
        }

        public String getAlbumId() {
            return albumId;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getWatchCount() {
            return watchCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIsStar() {
            return isStar;
        }

        public int getStar() {
            return star;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public int getCollect() {
            return collect;
        }

        public String getWorkInfo() {
            return workInfo;
        }
    }
}
