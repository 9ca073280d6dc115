/*
 * Withdrawal request carrying account, real name, amount, and province, city and district; the
 * constructor maps its differently named parameters onto these fields.
 */
package com.valvador.shixue.main.modules.mine.response.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

/**
 * 说明：提现的请求类
 */
public class WithdrawDepositRequest extends BaseRequest {

    private String account;
    private String realName;
    /**
     * cash takes inputCashNumber exactly as given; no rounding or range check happens in this
     * class.
     */
    private double cash;
    private String province;
    private String city;
    private String district;

    public WithdrawDepositRequest(Context context, String withdrawDepositAccount, String RealName, double inputCashNumber,
                                  String province, String city, String district) {
        this.account = withdrawDepositAccount;
        this.realName = RealName;
        this.cash = inputCashNumber;
        this.province = province;
        this.city = city;
        this.district = district;
    }
}
