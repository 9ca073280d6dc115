/*
 * Callbacks for a live-video list: a top list, recommended and regular live lists with has-more
 * flags, and follow toggles. The regular list also says whether anything is live now, and a count
 * of upcoming lives comes with a reminder flag.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;

import java.util.List;

/**
 * package: com.valvador.shixue.main.modules.home.iview
 */
public interface ILiveVideoListView extends IAddPresenterView {

    void onLiveVideoTopListReturn(List<VideoPicItemBean> dataList, String no_cause);

    void onRecommendLiveVideoListReturn(boolean isRefresh, boolean haveMoreItem, List<VideoPicItemBean> dataList, String no_cause);

    void onLiveVideoListReturn(boolean haveLiveNow, boolean haveMoreItem, List<VideoPicItemBean> dataList, String no_cause);

    void onToFollowReturn(boolean hasFollowed, String no_cause);

    void onLiveNoticeCountReturn(boolean hasRemindLive, int live_soon_num, String no_cause);

}
