/*
 * Single callback that gives a view a list of EduCertBean entries, alongside a no_cause string.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.bean.EduCertBean;

import java.util.List;

/**
 * package: com.valvador.shixue.main.modules.home.iview
 */
public interface IEduCertView extends IAddPresenterView {

    void onEduCertListReturn(List<EduCertBean> dataList, String no_cause);

}
