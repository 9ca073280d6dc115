/*
 * Callbacks for the recommended-video request, implemented by RecommendVideoFragment: a start
 * hook, the RecommendVideoResponse on return, and the ApiException on failure.
 */
package com.valvador.shixue.video_play.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.video_play.model.RecommendVideoResponse;

/**
 * Description:<推荐视频接口><br>
 */
public interface IRecommendVideoView extends IAddPresenterView {
    void onRecommendVideoStart();
    void onRecommendVideoReturned(RecommendVideoResponse recommendVideoResponse);
    void onRecommendVideoError(ApiException e);
}
