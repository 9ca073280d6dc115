/*
 * Holds one page of offline class rows, each with id, image, title, city, district and begin and
 * end times. There are only getters, so the rows are filled when the response is parsed and then
 * read by the list screen.
 */
package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * A page of offline classes. Begin and end times are "yyyy-MM-dd HH:mm".
 */
public class ClassListResponse extends BaseResponse {

    /**
     * Stays null if the response has no rows. Callers should check before iterating.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String imgUrl;
        private String title;
        private String city;
        private String district;
        private String lineBeginTime;
        private String lineEndTime;

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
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

        public String getLineBeginTime() {
            return lineBeginTime;
        }

        public String getLineEndTime() {
            return lineEndTime;
        }
    }
}
