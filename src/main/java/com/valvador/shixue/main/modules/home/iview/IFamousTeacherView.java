/*
 * Single callback that gives a view a list of FamousTeacherBean entries, alongside a no_cause
 * string.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.bean.FamousTeacherBean;

import java.util.List;

/**
 * package: com.valvador.shixue.main.modules.home.iview
 */
public interface IFamousTeacherView extends IAddPresenterView {

    void onFamousTeacherReturn(List<FamousTeacherBean> dataList, String no_cause);

}
