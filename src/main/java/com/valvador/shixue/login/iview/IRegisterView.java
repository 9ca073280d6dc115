/*
 * Three callbacks for the register request, one per phase: start, success carrying a
 * RegisterResponse, and failure carrying an ApiException. It extends IAddPresenterView, so
 * implementers take on those members too.
 */
package com.valvador.shixue.login.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.login.vo.response.RegisterResponse;

public interface IRegisterView extends IAddPresenterView {

    /**
     * 开始请求
     */
    void onRegisterStart();

    /**
     * 请求成功
     *
     * @param registerResponse 返回结构
     */
    void onRegisterReturned(RegisterResponse registerResponse);

    /**
     * 请求错误
     *
     * @param apiException 异常
     */
    void onRegisterError(ApiException apiException);
}
