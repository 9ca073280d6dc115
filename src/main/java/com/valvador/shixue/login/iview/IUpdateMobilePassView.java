/*
 * Three callbacks for the update-mobile-pass request, one per phase: start, success carrying an
 * UpdateMobilePassResponse, and failure carrying an ApiException. The interface extends
 * IAddPresenterView, so implementers take on those members as well.
 */
package com.valvador.shixue.login.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.login.vo.response.UpdateMobilePassResponse;

public interface IUpdateMobilePassView extends IAddPresenterView {

    /**
     * 开始请求
     */
    void onUpdateMobilePassStart();

    /**
     * 请求成功
     *
     * @param updateMobilePassResponse 返回结构
     */
    void onUpdateMobilePassReturned(UpdateMobilePassResponse updateMobilePassResponse);

    /**
     * 请求错误
     *
     * @param apiException 异常
     */
    void onUpdateMobilePassError(ApiException apiException);
}
