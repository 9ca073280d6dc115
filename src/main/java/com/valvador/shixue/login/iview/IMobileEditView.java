/*
 * Three callbacks for the mobile edit request, one per phase: start, success carrying a
 * MobileEditResponse, and failure carrying an ApiException. The interface extends
 * IAddPresenterView, so implementers take on those members too.
 */
package com.valvador.shixue.login.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.login.vo.response.MobileEditResponse;

public interface IMobileEditView extends IAddPresenterView {

    /**
     * 开始请求
     */
    void onMobileEditStart();

    /**
     * 请求成功
     *
     * @param mMobileEditResponse 返回结构
     */
    void onMobileEditReturned(MobileEditResponse mMobileEditResponse);

    /**
     * 请求错误
     *
     * @param apiException 异常
     */
    void onMobileEditError(ApiException apiException);
}
