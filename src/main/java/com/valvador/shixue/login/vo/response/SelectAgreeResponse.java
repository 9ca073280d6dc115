/*
 * Holds a single data object whose only field is a url string, read as getData().getUrl().
 */
package com.valvador.shixue.login.vo.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * The address of one agreement page.
 */
public class SelectAgreeResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
