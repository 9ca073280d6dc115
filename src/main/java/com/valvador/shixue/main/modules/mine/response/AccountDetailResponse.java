package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * A page of account records. createTime is epoch milliseconds as text; opearteType "2" takes
 * changeNumber off the balance; accountType is "cash" or "daibi".
 */
public class AccountDetailResponse extends BaseResponse {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String info;
        private String createTime;
        private String opearteType;
        private String accountType;
        private double changeNumber;

        public String getInfo() {
            return info;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOpearteType() {
            return opearteType;
        }

        public String getAccountType() {
            return accountType;
        }

        public double getChangeNumber() {
            return changeNumber;
        }
    }
}
