/*
 * Response envelope whose data holds one VipBenefitBean, which VipBenefitPresenter unwraps before
 * passing it to its view.
 */
package com.valvador.shixue.main.modules.home.response;

import com.torlatix.lib_base.net.BaseResponse;
import com.valvador.shixue.main.modules.home.response.bean.VipBenefitBean;

public class VipBenefitResponse extends BaseResponse {
    private VipBenefitBean data;

    public VipBenefitBean getData() {
        return data;
    }

    public void setData(VipBenefitBean data) {
        this.data = data;
    }
}
