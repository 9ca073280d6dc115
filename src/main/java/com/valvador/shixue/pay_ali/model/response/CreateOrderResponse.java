package com.valvador.shixue.pay_ali.model.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * A created (or continued) order: the Alipay order string, the trade number, and in msg the
 * WeChat prepay JSON.
 */
public class CreateOrderResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderInfo;
        private String outTradeNo;
        private String msg;

        public String getOrderInfo() {
            return orderInfo;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getMsg() {
            return msg;
        }
    }
}
