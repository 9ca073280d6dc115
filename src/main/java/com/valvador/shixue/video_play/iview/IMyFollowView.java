/*
 * Callbacks for loading the follow list: a start hook, the parsed MyFollowResponse on return, and
 * the ApiException when it fails.
 */
package com.valvador.shixue.video_play.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.video_play.model.MyFollowResponse;

/**
 * @description: <我的关注列表接口><br>
 */
public interface IMyFollowView extends IAddPresenterView {
    void onMyFollowStart();
    void onMyFollowReturned(MyFollowResponse myFollowResponse);
    void onMyFollowError(ApiException e);
}
