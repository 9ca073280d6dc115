/*
 * Three callbacks, one per phase of a request: start, success carrying a SelectAgreeResponse, and
 * failure carrying an ApiException, all under onRegister names. It extends IAddPresenterView as
 * well.
 */
package com.valvador.shixue.login.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.login.vo.response.SelectAgreeResponse;

public interface ISelectAgreeView extends IAddPresenterView {

    /**
     * 开始请求
     */
    void onRegisterStart();

    /**
     * 请求成功
     *
     * @param selectAgreeResponse 返回结构
     */
    void onRegisterReturned(SelectAgreeResponse selectAgreeResponse);

    /**
     * 请求错误
     *
     * @param apiException 异常
     */
    void onRegisterError(ApiException apiException);
}
