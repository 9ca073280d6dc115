/*
 * Single callback through which a view receives a list of BannerAdBean picture ads, paired with a
 * no_cause string.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.bean.BannerAdBean;

import java.util.List;

/**
 * package: com.valvador.shixue.main.modules.home.iview
 */
public interface IAddPicListView extends IAddPresenterView {
    void onAdPicListReturn(List<BannerAdBean> dataList, String no_cause);
}
