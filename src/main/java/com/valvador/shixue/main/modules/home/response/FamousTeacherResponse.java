/*
 * Response envelope carrying a list of FamousTeacherBean entries in data, next to the fields
 * inherited from BaseResponse.
 */
package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;
import com.valvador.shixue.main.modules.home.response.bean.FamousTeacherBean;

import java.util.List;

public class FamousTeacherResponse extends BaseResponse {

    private List<FamousTeacherBean> data;

    public List<FamousTeacherBean> getData() {
        return data;
    }

    public void setData(List<FamousTeacherBean> data) {
        this.data = data;
    }
}
