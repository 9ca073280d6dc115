/*
 * Carries the phone number and the new password for a password change. Both are stored exactly as
 * passed.
 */
package com.valvador.shixue.login.vo.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class UpdateMobilePassRequest extends BaseRequest {
    private String telephone;
    private String newpass;

    public UpdateMobilePassRequest(Context context, String telephone, String newpass) {
        super();
        this.telephone = telephone;
        this.newpass = newpass;
    }
}
