/*
 * View callbacks for the update info request, called in order: start before sending, then either
 * the parsed response or the ApiException.
 */
package com.valvador.shixue.main.modules.home.update.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.update.model.GetUpdateInfoResponse;

/**
 * @description: 检查更新相关接口
 */
public interface IGetUpdateInfoView extends IAddPresenterView {
    void onGetUpdateInfoStart();

    void onGetUpdateInfoReturned(GetUpdateInfoResponse response);

    void onGetUpdateInfoError(ApiException e);
}
