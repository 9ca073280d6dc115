/*
 * Declares the callbacks a view implements for an account info request: a start signal, delivery
 * of the AccountInfoResponse, and an ApiException when the request fails.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.AccountInfoResponse;

public interface IAccountInfoView extends IAddPresenterView{
    /**
     * 获取账户信息开始
     */
    void onAccountInfoStart();

    /**
     * 获取账户信息数据返回
     * @param response
     */
    void onAccountInfoReturned(AccountInfoResponse response);

    /**
     * 获取账户信息数据失败
     * @param exception
     */
    void onAccountInfoError(ApiException exception);
}
