/*
 * Holds the region, name and account of the previous withdrawal so a form can be prefilled.
 */
package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * Where the last withdrawal went, to prefill the next one.
 */
public class LastCashOutInfoResponse extends BaseResponse {

    /**
     * Null when the payload carries no data field, and each string getter may return null, so a
     * prefill must tolerate missing parts.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String province;
        private String city;
        private String district;
        private String realName;
        private String account;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getRealName() {
            return realName;
        }

        public String getAccount() {
            return account;
        }
    }
}
