/*
 * Declares the view callbacks for fetching the previous cash-out's info: start, a
 * LastCashOutInfoResponse on success, and an ApiException when the request fails.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.LastCashOutInfoResponse;

public interface ILastCashOutInfoView extends IAddPresenterView{
    /**
     * 获取上次提现信息开始
     */
    void onLastCashOutInfoStart();

    /**
     * 获取上次提现信息数据返回
     * @param response
     */
    void onLastCashOutInfoReturn(LastCashOutInfoResponse response);

    /**
     * 获取上次提现信息数据失败
     * @param exception
     */
    void onLastCashOutInfoError(ApiException exception);
}
