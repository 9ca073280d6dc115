/*
 * Callbacks for a live room. Pull and push stream results carry a RoomBean, watch counts carry a
 * WatchCountBean, and follow and thumb toggles carry their new state. The forbid, force-exit and
 * close calls report only a no_cause string.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.bean.RoomBean;
import com.valvador.shixue.main.modules.home.response.bean.WatchCountBean;

/**
 * package: com.valvador.shixue.main.modules.home.iview
 */
public interface ILiveView extends IAddPresenterView {

    void onPullStreamReturn(RoomBean roomBean, String no_cause);

    void onPushStreamReturn(RoomBean roomBean, String no_cause);

    void onWatchCountReturn(WatchCountBean watchCountBean, String no_cause);

    void onToFollowReturn(boolean hasFollowed, String no_cause);

    void onToThumbReturn(boolean hasThumbed, String no_cause);

    void onForbidUserReturn(String no_cause);

    void onForbidRoomReturn(String no_cause);

    void onForceUserExitReturn(String no_cause);

    void onLiveCloseReturn(String no_cause);


}
