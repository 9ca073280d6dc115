/*
 * Response envelope holding VideoPicItemBean lists in two independent fields, data and rows.
 * Nothing connects them, so a reader uses whichever one the endpoint fills.
 */
package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;

import java.util.List;

public class FollowResponse extends BaseResponse {

    private List<VideoPicItemBean> data;

    private List<VideoPicItemBean> rows;

    public List<VideoPicItemBean> getData() {
        return data;
    }

    public void setData(List<VideoPicItemBean> data) {
        this.data = data;
    }

    public List<VideoPicItemBean> getRows() {
        return rows;
    }

    public void setRows(List<VideoPicItemBean> rows) {
        this.rows = rows;
    }
}
