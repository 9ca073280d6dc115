/*
 * Callbacks for fetching the logged-in user's organisation info: a start hook, the
 * GetDeptInfoByLoginUserResponse on return, and the ApiException on failure.
 */
package com.valvador.shixue.video_play.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.video_play.model.GetDeptInfoByLoginUserResponse;

/**
 * @description: <登录用户的组织信息接口><br>
 */
public interface IGetDeptInfoByLoginUserView extends IAddPresenterView {
    void onGetDeptInfoByLoginUserStart();
    void onGetDeptInfoByLoginUserReturned(GetDeptInfoByLoginUserResponse response);
    void onGetDeptInfoByLoginUserError(ApiException e);
}
