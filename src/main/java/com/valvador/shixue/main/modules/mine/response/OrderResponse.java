/*
 * Describes one page of orders as RowsBean rows, each with its product, its total, its creation
 * time and a pay status that can be changed in place.
 */
package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * A page of orders. payStatus "1" = unpaid, "2" = paid; createTime is epoch milliseconds.
 */
public class OrderResponse extends BaseResponse {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String productType;
        private String productName;
        /**
         * A double, so a missing total reads as 0.0.
         */
        private double totalPrice;
        private String payStatus;
        private long createTime;
        private String imgUrl;

        public String getId() {
            return id;
        }

        public String getProductType() {
            return productType;
        }

        public String getProductName() {
            return productName;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getPayStatus() {
            return payStatus;
        }

        /**
         * Lets a caller set a row to "2" after payment succeeds, without reloading the page.
         */
        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        /**
         * Epoch milliseconds held as long to avoid int overflow.
         */
        public long getCreateTime() {
            return createTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
