/*
 * Callbacks for the like request: a start hook, the parsed StarsResponse on return, and the
 * ApiException when it fails.
 */
package com.valvador.shixue.video_play.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.video_play.model.StarsResponse;

/**
 * @description: <点赞视图接口><br>
 */
public interface IStarsView extends IAddPresenterView {
    void onStarsStart();
    void onStarsReturned(StarsResponse starsResponse);
    void onStarsError(ApiException e);
}
