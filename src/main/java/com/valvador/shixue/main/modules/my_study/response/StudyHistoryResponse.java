/*
 * Describes one page of study history as RowsBean rows. The model classes of this module take
 * these same columns, in this order, through their constructors, with isToday as the value that
 * separates today's rows from earlier ones.
 */
package com.valvador.shixue.main.modules.my_study.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * A page of the study history. browseTime is epoch milliseconds as text; isToday "0" = studied
 * today; timeLength and times (seconds watched) are whole seconds.
 */
public class StudyHistoryResponse extends BaseResponse {

    /**
     * Null when the payload has no rows field.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String title;
        private String type;
        private String imgUrl;
        /**
         * Text, so it needs parsing before it can be formatted as a date.
         */
        private String browseTime;
        private String createTime;
        /**
         * An int here, while the collection and course responses hold timeLength as text, so no
         * parsing is needed.
         */
        private int timeLength;
        private int times;
        /**
         * A string flag: only "0" means today, so null or any other value falls on the earlier
         * side.
         */
        private String isToday;
        private int watchCount;
        private String author;
        private String remark;
        /**
         * Read back through getMode; the model classes receive it only through their setters,
         * since their constructors take no mode.
         */
        private String mode;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getBrowseTime() {
            return browseTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public int getTimes() {
            return times;
        }

        public String getIsToday() {
            return isToday;
        }

        public int getWatchCount() {
            return watchCount;
        }

        public String getAuthor() {
            return author;
        }

        public String getRemark() {
            return remark;
        }

        public String getMode() {
            return mode;
        }
    }
}
