/*
 * Wraps a single profile record under data, read field by field through getters. Nothing here
 * converts the text values, so any conversion, such as turning sex or birthday into other types,
 * is left to the caller.
 */
package com.valvador.shixue.login.vo.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * The logged-in user's profile.
 */
public class MobileQueryInfoResponse extends BaseResponse {

    /**
     * Null unless the body fills it, so getData() can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * All values are text: avatar is URL-encoded, sex is "1" or "2", hobby is comma-joined and
     * authentication is "1" when verified.
     */
    public static class DataBean {
        /**
         * Every field is a String, birthday and sex included, so a missing value reads as null
         * rather than a default.
         */
        private String userName;
        private String nickName;
        private String avatar;
        private String sex;
        private String birthday;
        private String province;
        private String city;
        private String district;
        private String job;
        private String org;
        private String introduce;
        private String hobby;
        private String authentication;

        public String getUserName() {
            return userName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getJob() {
            return job;
        }

        public String getOrg() {
            return org;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getHobby() {
            return hobby;
        }

        public String getAuthentication() {
            return authentication;
        }
    }
}
