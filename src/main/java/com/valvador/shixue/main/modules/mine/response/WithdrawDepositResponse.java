package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * 说明：提现返回类
 */
public class WithdrawDepositResponse extends BaseResponse {
}
