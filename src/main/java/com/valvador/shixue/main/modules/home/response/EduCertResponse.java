/*
 * Response envelope whose rows field holds the list of EduCertBean entries, added to the fields
 * BaseResponse provides.
 */
package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;
import com.valvador.shixue.main.modules.home.response.bean.EduCertBean;

import java.util.List;

public class EduCertResponse extends BaseResponse {

    private List<EduCertBean> rows;

    public List<EduCertBean> getRows() {
        return rows;
    }

    public void setRows(List<EduCertBean> rows) {
        this.rows = rows;
    }
}
