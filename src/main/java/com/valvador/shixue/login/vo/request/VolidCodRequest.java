/*
 * Carries the phone number, the code the user entered and the validateType for
 * VolidCodePresenter's check. Each is stored unchanged.
 */
package com.valvador.shixue.login.vo.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class VolidCodRequest extends BaseRequest {

    private String telephone;

    private int validateType;

    private String code;

    public VolidCodRequest(Context context,String telephone, String code, int validateType) {
        super();
        this.telephone = telephone;
        this.validateType = validateType;
        this.code = code;

    }
}
