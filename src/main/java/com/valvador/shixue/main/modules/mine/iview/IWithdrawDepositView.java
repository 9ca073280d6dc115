/*
 * Declares the view callbacks for a withdrawal request: start, a WithdrawDepositResponse when data
 * returns, and an ApiException when it fails.
 */
package com.valvador.shixue.main.modules.mine.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.mine.response.WithdrawDepositResponse;

public interface IWithdrawDepositView extends IAddPresenterView{
    /**
     * 提现开始
     */
    void onWithdrawDepositStart();

    /**
     * 提现数据返回
     * @param response
     */
    void onWithdrawDepositReturn(WithdrawDepositResponse response);

    /**
     * 提现数据失败
     * @param exception
     */
    void onWithdrawDepositError(ApiException exception);
}
