/*
 * Declares a single callback for the user's live list that reports success, the has flag, the
 * RoomBean list and a message together, with no separate start or error callback.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.bean.RoomBean;

import java.util.List;

public interface IMineLiveListView extends IAddPresenterView{
    /**
     * 我的直播
     */
    void onMineLiveListReturn(boolean success, boolean has, List<RoomBean> list, String msg);
}
