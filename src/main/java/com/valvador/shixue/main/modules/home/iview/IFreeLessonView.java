/*
 * Callbacks for a free-lesson list: pages of VideoPicItemBean items with refresh and has-more
 * flags for paging, plus the outcome of a follow toggle.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;

import java.util.List;

/**
 * package: com.valvador.shixue.main.modules.home.iview
 */
public interface IFreeLessonView extends IAddPresenterView {

    void onLessonListReturn(boolean isRefresh, boolean hasMoreItem, List<VideoPicItemBean> dataList, String no_cause);

    void onToFollowReturn(boolean hasFollowed, String no_cause);
}
