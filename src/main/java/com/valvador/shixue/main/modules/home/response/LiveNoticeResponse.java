/*
 * Holds a page of announced live rooms, with the overall total plus per-row room, host and booking
 * data. The values come only from parsing the response, since no setters exist. Callers page with
 * total and rows, and read each row through its getters.
 */
package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * A page of announced live rooms. startLiveTime is epoch milliseconds; isAppointment "0" = booked
 * by the current user, "1" = not booked.
 */
public class LiveNoticeResponse extends BaseResponse {

    /**
     * The overall count across pages, which may differ from rows.size() for this page.
     */
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String roomId;
        private String roomTitle;
        private String mode;
        private String imgUrl;
        private String avatar;
        private String nickName;
        private String remark;
        private String authentication;
        /**
         * A primitive long, so a missing value reads as 0 rather than null.
         */
        private long startLiveTime;
        /**
         * A primitive int, so a missing count reads as 0.
         */
        private int appointmentCount;
        /**
         * Kept as text. Note that "0" marks booked and "1" marks not booked, so compare the
         * strings rather than treating the value as a truthy flag.
         */
        private String isAppointment;

        public String getRoomId() {
            return roomId;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public String getMode() {
            return mode;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRemark() {
            return remark;
        }

        public String getAuthentication() {
            return authentication;
        }

        public long getStartLiveTime() {
            return startLiveTime;
        }

        public int getAppointmentCount() {
            return appointmentCount;
        }

        public String getIsAppointment() {
            return isAppointment;
        }
    }
}
