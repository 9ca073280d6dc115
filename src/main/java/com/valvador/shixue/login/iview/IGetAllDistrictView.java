/*
 * Three callbacks for the all-district request, one per phase: start, success carrying a
 * GetAllDistrictResponse, and failure carrying an ApiException. The interface extends
 * IAddPresenterView, so implementers take on those members as well.
 */
package com.valvador.shixue.login.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.login.vo.response.GetAllDistrictResponse;

public interface IGetAllDistrictView extends IAddPresenterView {

    /**
     * 开始请求
     */
    void onGetAllDistrictStart();

    /**
     * 请求成功
     *
     * @param mGetAllDistrictResponse 返回结构
     */
    void onGetAllDistrictReturned(GetAllDistrictResponse mGetAllDistrictResponse);

    /**
     * 请求错误
     *
     * @param apiException 异常
     */
    void onGetAllDistrictError(ApiException apiException);
}
