/*
 * Holds the list of certificate picture URLs, one RowsBean per picture.
 */
package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * The user's certificate pictures.
 */
public class GetCredentialsResponse extends BaseResponse {

    /**
     * Null when the payload has no rows field.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
