/*
 * Response whose rows field holds RoomBean entries; getRows returns the stored list itself, not a
 * copy, so changes to it show up in the response.
 */
package com.valvador.shixue.main.modules.mine.response.request;

import com.torlatix.lib_base.net.BaseResponse;
import com.valvador.shixue.main.modules.home.response.bean.RoomBean;

import java.util.List;

public class MineLiveResponse extends BaseResponse {
    private List<RoomBean> rows;

    public List<RoomBean> getRows() {
        return rows;
    }

    public void setRows(List<RoomBean> rows) {
        this.rows = rows;
    }
}
