/*
 * Holds six prepay strings readable only through getters; with no setters or constructor the
 * fields are filled by reflection, as Gson does in PayUtil, and any field absent from the JSON
 * stays null.
 */
package com.valvador.shixue.wxapi;

/**
 * The WeChat prepay fields a PayReq is filled from.
 */
public class WxPayBean {

    private String appid;
    private String noncestr;
    private String partnerid;
    private String prepayid;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
