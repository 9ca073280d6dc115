package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * The user's balances: cash and daibi (the in-app coin).
 */
public class AccountInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double cash;
        private double daibi;

        public double getCash() {
            return cash;
        }

        public double getDaibi() {
            return daibi;
        }
    }
}
