/*
 * Holds the data of one offline class response: type, title, location parts, begin and end times,
 * HTML text and price. It has no setters, so the values come only from how the response is parsed,
 * and callers read them through the getters.
 */
package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * One offline class. Begin and end times are "yyyy-MM-dd HH:mm"; text is HTML.
 */
public class ClassDetailResponse extends BaseResponse {

    /**
     * Stays null if the response has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String title;
        private String city;
        private String district;
        private String address;
        private String lineBeginTime;
        private String lineEndTime;
        private String text;
        /**
         * A primitive double, so a missing price reads as 0.0.
         */
        private double price;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public String getLineBeginTime() {
            return lineBeginTime;
        }

        public String getLineEndTime() {
            return lineEndTime;
        }

        public String getText() {
            return text;
        }

        public double getPrice() {
            return price;
        }
    }
}
