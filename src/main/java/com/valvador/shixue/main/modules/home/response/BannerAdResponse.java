/*
 * Response envelope that can hold BannerAdBean lists in two separate fields, rows and data.
 * Nothing links the two, so a reader must check whichever one its endpoint fills.
 */
package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;
import com.valvador.shixue.main.modules.home.response.bean.BannerAdBean;

import java.util.List;

public class BannerAdResponse extends BaseResponse {
    private List<BannerAdBean> rows;

    private List<BannerAdBean> data;

    public List<BannerAdBean> getRows() {
        return rows;
    }

    public void setRows(List<BannerAdBean> rows) {
        this.rows = rows;
    }

    public List<BannerAdBean> getData() {
        return data;
    }

    public void setData(List<BannerAdBean> data) {
        this.data = data;
    }
}
