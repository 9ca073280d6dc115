/*
 * Describes one page of like and comment notifications as RowsBean rows, each carrying who acted,
 * on what title, the counts on that resource and the read flag. The read flag is the only value
 * that can be changed after parsing.
 */
package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * A page of the likes and comments on the user's resources. state is "comment" or "stars";
 * isRead "0" = read. Times are epoch milliseconds.
 */
public class CommentAndStarsResponse extends BaseResponse {

    /**
     * Nothing defaults this list, so it is null when the payload has no rows field.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String isRead;
        private String headUrl;
        private String nickName;
        private String state;
        private String commentInfo;
        /**
         * Held as long because epoch milliseconds do not fit an int. This is the time of the like
         * or comment, kept apart from createTime, the resource's own time.
         */
        private long userOperatorTime;
        private String title;
        /**
         * Primitive counts, so a missing key leaves 0 rather than null.
         */
        private int comment;
        private int star;
        private long createTime;

        public String getId() {
            return id;
        }

        public String getIsRead() {
            return isRead;
        }

        /**
         * Lets a caller mark a row read in place with the "0" code, without refetching the page.
         */
        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getState() {
            return state;
        }

        public String getCommentInfo() {
            return commentInfo;
        }

        public long getUserOperatorTime() {
            return userOperatorTime;
        }

        public String getTitle() {
            return title;
        }

        public int getComment() {
            return comment;
        }

        public int getStar() {
            return star;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
