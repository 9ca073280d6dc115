/*
 * Response envelope whose data is an IndexRcmdData grouping the video, text and live item lists.
 */
package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;

public class IndexRcmdResponse extends BaseResponse {
    private IndexRcmdData data;

    public IndexRcmdData getData() {
        return data;
    }

    public void setData(IndexRcmdData data) {
        this.data = data;
    }
}
