/*
 * Callbacks implemented by RecommendFragment, which chains the presenter calls in icon, picture,
 * recommend order. Each result carries a no_cause string, and that fragment applies the data only
 * when the string is empty.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.bean.BannerAdBean;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;

import java.util.List;

/**
 * package: com.valvador.shixue.main.modules.home.iview
 */
public interface IRcmdListView extends IAddPresenterView {

    void onRecommendListReturn(List<VideoPicItemBean> dataList, String no_cause);

    void onBannerPicListReturn(List<BannerAdBean> dataList, String no_cause);

    void onBannerIconListReturn(List<BannerAdBean> dataList, String no_cause);

}
