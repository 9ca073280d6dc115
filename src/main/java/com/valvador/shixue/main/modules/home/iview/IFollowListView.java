/*
 * Callbacks for a follow feed. Recommended items and followed works come in pages with refresh and
 * has-more flags, followed users come with a flag saying whether any exist, and follow toggles
 * report their new state.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;

import java.util.List;

/**
 * package: com.valvador.shixue.main.modules.home.iview
 */
public interface IFollowListView extends IAddPresenterView {

    void onRecommendFollowListReturn(boolean isRefresh, boolean haveMoreItem, List<VideoPicItemBean> dataList, String no_cause);

    void onFollowUserListReturn(boolean haveFollowedUser, List<VideoPicItemBean> dataList, String no_cause);

    void onFollowWorksListReturn(boolean isRefresh, boolean haveMoreItem, List<VideoPicItemBean> dataList, String no_cause);

    void onToFollowReturn(boolean hasFollowed, String no_cause);

}
