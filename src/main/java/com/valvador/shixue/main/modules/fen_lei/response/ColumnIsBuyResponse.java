/*
 * Wraps one data object holding a purchase flag and the product id, type, name and price. The flag
 * is text, and price reads 0.0 when absent.
 */
package com.valvador.shixue.main.modules.fen_lei.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * Whether the user has bought a column, and the product to buy it as.
 */
public class ColumnIsBuyResponse extends BaseResponse {

    /**
     * Null unless the body fills it, so getData() needs a check before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String productId;
        private String productType;
        private String productName;
        private double price;
        private String isBuy;

        public String getProductId() {
            return productId;
        }

        public String getProductType() {
            return productType;
        }

        public String getProductName() {
            return productName;
        }

        public double getPrice() {
            return price;
        }

        public String getIsBuy() {
            return isBuy;
        }
    }
}
