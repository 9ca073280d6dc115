/*
 * Response holder for the study statistics call: the shared BaseResponse fields plus a data object
 * holding three integer counts.
 */
package com.valvador.shixue.main.modules.my_study.response;

import com.torlatix.lib_base.net.BaseResponse;

public class StatisticalResponse extends BaseResponse {

    /**
     * Null until set, for example when the payload carries no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Plain ints rather than Integer, so a count that is never set reads as 0, not null.
         */
        private int dayStudy;
        private int allCourse;
        private int todayStudy;

        public int getDayStudy() {
            return dayStudy;
        }

        public void setDayStudy(int dayStudy) {
            this.dayStudy = dayStudy;
        }

        public int getAllCourse() {
            return allCourse;
        }

        public void setAllCourse(int allCourse) {
            this.allCourse = allCourse;
        }

        public int getTodayStudy() {
            return todayStudy;
        }

        public void setTodayStudy(int todayStudy) {
            this.todayStudy = todayStudy;
        }
    }
}
