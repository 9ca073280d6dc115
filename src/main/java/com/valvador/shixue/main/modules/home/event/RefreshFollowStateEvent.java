/*
 * Carries an optional list item and a flag to FollowFragment's subscriber, which treats an
 * item-less event as a request to reload its followed users.
 */
package com.valvador.shixue.main.modules.home.event;

import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;

public class RefreshFollowStateEvent {

    private VideoPicItemBean item;
    private boolean isRefreshVideo;

    public RefreshFollowStateEvent() {
    }

    public RefreshFollowStateEvent(VideoPicItemBean item, boolean isRefreshVideo) {
        this.item = item;
        this.isRefreshVideo = isRefreshVideo;
    }

    public VideoPicItemBean getItem() {
        return item;
    }

    public boolean isRefreshVideo() {
        return isRefreshVideo;
    }
}
