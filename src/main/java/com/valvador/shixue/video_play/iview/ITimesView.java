/*
 * Callbacks for the click-count request: a start hook, the parsed TimesResponse on return, and the
 * ApiException when it fails.
 */
package com.valvador.shixue.video_play.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.video_play.model.TimesResponse;

/**
 * Description:<点击量接口><br>
 */
public interface ITimesView extends IAddPresenterView {
    void onTimesStart();
    void onTimesReturned(TimesResponse timesResponse);
    void onTimesError(ApiException e);
}
