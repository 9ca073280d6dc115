/*
 * Response envelope whose data field carries a single RoomBean, added to the fields BaseResponse
 * provides.
 */
package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;
import com.valvador.shixue.main.modules.home.response.bean.RoomBean;

public class LiveResponse extends BaseResponse {

    private RoomBean data;

    public RoomBean getData() {
        return data;
    }

    public void setData(RoomBean data) {
        this.data = data;
    }
}
