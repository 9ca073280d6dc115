/*
 * Callbacks for the course detail request: a start hook, the parsed InfoResponse on return, and
 * the ApiException when it fails.
 */
package com.valvador.shixue.video_play.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.video_play.model.InfoResponse;

/**
 * Description:<课程详情接口><br>
 */
public interface IInfoView extends IAddPresenterView {
    void onInfoStart();
    void onInfoReturned(InfoResponse infoResponse);
    void onInfoError(ApiException e);
}
