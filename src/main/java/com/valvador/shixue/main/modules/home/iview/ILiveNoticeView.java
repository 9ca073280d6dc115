/*
 * Callbacks for one live-notice request: a notice when it starts, the LiveNoticeResponse on
 * return, and the ApiException on failure.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.LiveNoticeResponse;

public interface ILiveNoticeView extends IAddPresenterView {

    void onLiveNoticeStart();

    void onLiveNoticeReturned(LiveNoticeResponse response);

    void onLiveNoticeError(ApiException e);

}
