/*
 * Describes the followed-authors payload as a list of DataBean rows, each exposing its author
 * fields as strings through getters, with the follow flag the only value that can be changed after
 * parsing.
 */
package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * The authors the user follows. isFollow "0" = followed, "1" = not (any more); authentication "1"
 * shows the verified badge.
 */
public class CareAllResponse extends BaseResponse {

    /**
     * No constructor or setter assigns this list, so it stays null when the payload carries no
     * data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String authorTel;
        private String author;
        private String authorHeadUrl;
        private String isFollow;
        private String authentication;
        private String remark;

        public String getId() {
            return id;
        }

        public String getAuthorTel() {
            return authorTel;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorHeadUrl() {
            return authorHeadUrl;
        }

        public String getIsFollow() {
            return isFollow;
        }

        /**
         * The only setter in DataBean; it lets a caller flip one row's follow flag in place, and
         * the value should keep the "0"/"1" codes the getter is read against.
         */
        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public String getAuthentication() {
            return authentication;
        }

        public String getRemark() {
            return remark;
        }
    }
}
