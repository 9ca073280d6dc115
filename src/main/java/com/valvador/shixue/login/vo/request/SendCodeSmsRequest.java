/*
 * Requests an SMS code for a phone number. validateType tells the server the purpose: 0 is
 * registration, 1 is the other constant's case.
 */
package com.valvador.shixue.login.vo.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class SendCodeSmsRequest extends BaseRequest {

    public static final int LOGIN_REGISTER = 0;

    public static final int LOGIN_YZM_OR_FORGET_PWD = 1;
    private String telephone;

    private int validateType;

    /**
     * validateType is stored as given, so values other than 0 or 1 are not rejected here.
     */
    public SendCodeSmsRequest(Context context, String telephone, int validateType) {
        super();
        this.telephone = telephone;
        this.validateType = validateType;

    }
}
