/*
 * Three callbacks for the mobile query-info request, one per phase: start, success carrying a
 * MobileQueryInfoResponse, and failure carrying an ApiException. The interface extends
 * IAddPresenterView, so implementers take on those members as well.
 */
package com.valvador.shixue.login.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.login.vo.response.MobileQueryInfoResponse;

public interface IMobileQueryInfoView extends IAddPresenterView {

    /**
     * 开始请求
     */
    void onMobileQueryInfoStart();

    /**
     * 请求成功
     *
     * @param mMobileQueryInfoResponse 返回结构
     */
    void onMobileQueryInfoReturned(MobileQueryInfoResponse mMobileQueryInfoResponse);

    /**
     * 请求错误
     *
     * @param apiException 异常
     */
    void onMobileQueryInfoError(ApiException apiException);
}
