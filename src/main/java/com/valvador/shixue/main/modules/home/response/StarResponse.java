/*
 * Response envelope whose data field carries a single StarBean beside the fields from
 * BaseResponse.
 */
package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;
import com.valvador.shixue.main.modules.home.response.bean.StarBean;

public class StarResponse extends BaseResponse {
    private StarBean data;

    public StarBean getData() {
        return data;
    }

    public void setData(StarBean data) {
        this.data = data;
    }
}
