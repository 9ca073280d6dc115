/*
 * Asks for one agreement or notice text, chosen by type. The constants list the type keys callers
 * use. The constructor stores the chosen key unchanged.
 */
package com.valvador.shixue.login.vo.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class SelectAgreeRequest extends BaseRequest{
    /**
     * 版权说明
     */
    public static final String TYPE_COPYRIGHT_NOTICE="copyrightNotice";
    /**
     * 关于拾学
     */
    public static final String TYPE_ABOUT_TORLATIX="aboutShixue";
    /**
     * 用户采购协议
     */
    public static final String TYPE_USER_BUY="userBuy ";
    /**
     * 用户服务协议
     */
    public static final String TYPE_USER_SERVICE="userService ";
    /**
     * 用户保密协议
     */
    public static final String TYPE_USER_SECRET="userSecret ";
    /**
     * Holds whichever key the caller passed. It is not checked against the constants, so any
     * string is accepted.
     */
    private String type;

    public SelectAgreeRequest(Context context, String type) {
        super();
        this.type = type;
    }
}
