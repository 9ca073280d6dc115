/*
 * Single callback that gives a view the list of root ColumnBean columns, alongside a no_cause
 * string.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.bean.ColumnBean;

import java.util.List;

/**
 * package: com.valvador.shixue.main.modules.home.iview
 */
public interface IHomePageView extends IAddPresenterView {

    void onRootColumnListReturn(List<ColumnBean> dataList, String no_cause);
}
