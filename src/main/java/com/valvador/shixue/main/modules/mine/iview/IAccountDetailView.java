/*
 * Declares the three callbacks a view implements for an account detail request: one when it
 * starts, one carrying the AccountDetailResponse, and one carrying an ApiException on failure.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.AccountDetailResponse;

public interface IAccountDetailView extends IAddPresenterView{
    /**
     * 获取账户详情开始
     */
    void onAccountDetailStart();

    /**
     * 获取账户详情数据返回
     * @param response
     */
    void onAccountDetailReturned(AccountDetailResponse response);

    /**
     * 获取账户详情数据失败
     * @param exception
     */
    void onAccountDetailError(ApiException exception);
}
