/*
 * Holds one page of comment rows, each with its id, nickname, avatar URL, text, creation time and
 * writer. The rows sit at the top level of the response, not inside a data object.
 */
package com.valvador.shixue.video_play.model;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * A page of comments. createTime is epoch milliseconds; userId is the writer's user id.
 */
public class CommentListResponse extends BaseResponse {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Every field except id has a setter, so a row's display fields can be set on the client.
     */
    public static class RowsBean {
        private String id;
        private String nickName;
        private String headUrl;
        private String info;
        /**
         * createTime and userId are primitive longs, so they stay 0 when unset, while the String
         * fields stay null.
         */
        private long createTime;
        private long userId;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
