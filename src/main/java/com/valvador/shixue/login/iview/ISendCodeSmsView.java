/*
 * Three callbacks for the SMS code request, one per phase: start, success carrying a
 * SendCodeSmsResponse, and failure carrying an ApiException. The interface extends
 * IAddPresenterView, so implementers take on those members too.
 */
package com.valvador.shixue.login.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.login.vo.response.SendCodeSmsResponse;

public interface ISendCodeSmsView extends IAddPresenterView {

    /**
     * 开始请求
     */
    void onSendCodeSmsStart();

    /**
     * 请求成功
     *
     * @param sendCodeSmsResponse 返回结构
     */
    void onSendCodeSmsReturned(SendCodeSmsResponse sendCodeSmsResponse);

    /**
     * 请求错误
     *
     * @param apiException 异常
     */
    void onSendCodeSmsError(ApiException apiException);
}
