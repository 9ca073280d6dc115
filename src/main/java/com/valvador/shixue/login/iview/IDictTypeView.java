/*
 * Three callbacks for the dict-type request, one per phase: start, success carrying a
 * DictTypeResponse, and failure carrying an ApiException. It extends IAddPresenterView, so
 * implementers take on those members too.
 */
package com.valvador.shixue.login.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.login.vo.response.DictTypeResponse;

public interface IDictTypeView extends IAddPresenterView {

    /**
     * 开始请求
     */
    void onDictTypeStart();

    /**
     * 请求成功
     *
     * @param dictTypeResponse 返回结构
     */
    void onDictTypeReturned(DictTypeResponse dictTypeResponse);

    /**
     * 请求错误
     *
     * @param apiException 异常
     */
    void onDictTypeError(ApiException apiException);
}
