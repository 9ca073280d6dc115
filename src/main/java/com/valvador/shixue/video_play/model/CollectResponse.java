package com.valvador.shixue.video_play.model;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * The collect state after a toggle: isCollect "0" = collected, "1" = not collected.
 */
public class CollectResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String isCollect;

        public String getIsCollect() {
            return isCollect;
        }
    }
}
