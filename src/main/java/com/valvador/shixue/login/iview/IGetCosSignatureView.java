/*
 * Three callbacks for the COS signature request, one per phase: start, success carrying a
 * GetCosSignatureResponse, and failure carrying an ApiException. The interface extends
 * IAddPresenterView, so implementers take on those members as well.
 */
package com.valvador.shixue.login.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.login.vo.response.GetCosSignatureResponse;

public interface IGetCosSignatureView extends IAddPresenterView {
    /**
     * 开始请求
     */
    void onGetCosSignatureStart();

    /**
     * 请求成功
     *
     * @param mGetCosSignatureResponse 返回结构
     */
    void onGetCosSignatureReturned(GetCosSignatureResponse mGetCosSignatureResponse);

    /**
     * 请求错误
     *
     * @param apiException 异常
     */
    void onGetCosSignatureError(ApiException apiException);
}
