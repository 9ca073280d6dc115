/*
 * Callbacks for the collect request: a start hook, the parsed CollectResponse on return, and the
 * ApiException when it fails.
 */
package com.valvador.shixue.video_play.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.video_play.model.CollectResponse;

/**
 * @description: <收藏视图接口><br>
 */
public interface ICollectView  extends IAddPresenterView {
    void onCollectStart();
    void onCollectReturn(CollectResponse collectResponse);
    void onCollectError(ApiException e);
}
