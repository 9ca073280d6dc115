/*
 * Single callback that gives a view one VipBenefitBean, paired with a no_cause string.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.bean.VipBenefitBean;

/**
 * package: com.valvador.shixue.main.modules.home.iview
 */
public interface IVipBenefitView extends IAddPresenterView {

    void onVipBenefitReturn(VipBenefitBean vipBenefitBean, String no_cause);
}
