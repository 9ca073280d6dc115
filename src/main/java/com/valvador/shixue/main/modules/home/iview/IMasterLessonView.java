/*
 * Callbacks implemented by MasterLessonFragment: the living list, paged work lists with refresh
 * and has-more flags, and follow results. That fragment treats an empty no_cause as success and
 * otherwise shows it as a toast.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;

import java.util.List;

/**
 * package: com.valvador.shixue.main.modules.home.iview
 */
public interface IMasterLessonView extends IAddPresenterView {

    void onMasterLivingListReturn(List<VideoPicItemBean> dataList, String no_cause);

    void onMasterWorkListReturn(boolean isRefresh, boolean hasMoreItem, List<VideoPicItemBean> dataList, String no_cause);

    void onToFollowReturn(boolean hasFollowed, String no_cause);
}
