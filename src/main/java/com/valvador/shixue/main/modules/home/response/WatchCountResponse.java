/*
 * Response envelope whose data field carries a single WatchCountBean, added to the fields
 * BaseResponse provides.
 */
package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;
import com.valvador.shixue.main.modules.home.response.bean.WatchCountBean;

public class WatchCountResponse extends BaseResponse {

    private WatchCountBean data;

    public WatchCountBean getData() {
        return data;
    }

    public void setData(WatchCountBean data) {
        this.data = data;
    }
}
