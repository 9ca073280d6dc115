/*
 * Reply model for the stars PUT call, adding one nested data object to BaseResponse.
 */
package com.valvador.shixue.video_play.model;

import com.torlatix.lib_base.net.BaseResponse;

public class StarsResponse extends BaseResponse {

    /**
     * Stays null until set, so readers must handle a reply that carries no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String resourceId;
        /**
         * isStar is kept as text, while star is an int that defaults to 0 if never set.
         */
        private String isStar;
        private int star;

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getIsStar() {
            return isStar;
        }

        public void setIsStar(String isStar) {
            this.isStar = isStar;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }
    }
}
