/*
 * Three callbacks for the login request, one per phase: start, success carrying a LoginResponse,
 * and failure carrying an ApiException. It extends IAddPresenterView, so implementers take on
 * those members too.
 */
package com.valvador.shixue.login.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.login.vo.response.LoginResponse;

public interface LoginView extends IAddPresenterView {

    /**
     * 开始请求
     */
    void onAtLoginStart();

    /**
     * 请求成功
     *
     * @param atLoginResponse 返回结构
     */
    void onAtLoginReturned(LoginResponse atLoginResponse);

    /**
     * 请求错误
     *
     * @param apiException 异常
     */
    void onAtLoginError(ApiException apiException);
}
