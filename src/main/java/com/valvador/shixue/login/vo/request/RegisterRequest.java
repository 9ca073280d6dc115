/*
 * Registration request made from a phone number and password. The system and remark fields are
 * fixed rather than taken from the caller.
 */
package com.valvador.shixue.login.vo.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class RegisterRequest extends BaseRequest {

    private String telephone;
    private String password;
    private String system;
    private String remark;


    public RegisterRequest(Context context, String telephone, String password) {
        super();
        this.telephone = telephone;
        this.password = password;
        // Every registration carries system "shixue" and remark "android" regardless of the
        // caller.
        this.system = "shixue";
        this.remark = "android";
    }

}
