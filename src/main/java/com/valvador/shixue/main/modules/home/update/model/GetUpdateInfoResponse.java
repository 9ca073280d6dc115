package com.valvador.shixue.main.modules.home.update.model;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * The newest published version. code -102 means there is none.
 */
public class GetUpdateInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * version is "x.y.z"; url is the apk to download; type 2 is a forced update, 1 an optional one.
     */
    public static class DataBean {
        private String version;
        private String info;
        private String url;
        private int type;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isForceUpdate() {
            return type == 2;
        }
    }
}
