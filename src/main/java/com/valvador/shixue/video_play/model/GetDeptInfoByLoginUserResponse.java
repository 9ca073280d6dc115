/*
 * Carries the department data returned for the logged-in user as three read-only text fields.
 */
package com.valvador.shixue.video_play.model;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * The user's department: its leader, name and picture.
 */
public class GetDeptInfoByLoginUserResponse extends BaseResponse {

    /**
     * As in the other responses here, the payload sits in a data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String leader;
        private String deptName;
        private String imgUrl;

        public String getLeader() {
            return leader;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
