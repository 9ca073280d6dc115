package com.valvador.shixue.splash.response;

import com.torlatix.lib_base.net.BaseResponse;
import com.valvador.shixue.splash.response.model.SplashJumpModel;

/**
 * The start picture (data.url) and where a tap on it leads; data is null when there is no page.
 */
public class GetRandomPageResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SplashJumpModel {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
