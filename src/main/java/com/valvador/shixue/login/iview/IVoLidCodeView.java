/*
 * Three callbacks for the VoLidCode request, one per phase: start, success carrying a
 * VolidCodResponse, and failure carrying an ApiException. The interface extends IAddPresenterView,
 * so implementers take on those members too.
 */
package com.valvador.shixue.login.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.login.vo.response.VolidCodResponse;

public interface IVoLidCodeView extends IAddPresenterView {

    /**
     * 开始请求
     */
    void onVoLidCodeStart();

    /**
     * 请求成功
     *
     * @param volidCodResponse 返回结构
     */
    void onVoLidCodeReturned(VolidCodResponse volidCodResponse);

    /**
     * 请求错误
     *
     * @param apiException 异常
     */
    void onVoLidCodeError(ApiException apiException);
}
