/*
 * Builds a login request that supports two modes, account with password or SMS code. The mode only
 * picks grant_type. The client id, secret and scope come from the class constants and are the same
 * for every login.
 */
package com.valvador.shixue.login.vo.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;

public class LoginRequest extends BaseRequest {

    private String client_id;
    private String client_secret;
    private String password;
    private String mobile;
    private String grant_type;
    private String scope;
    private String code;

    public static final int LOGIN_BY_ACCOUNT_PWD = 0;
    public static final int LOGIN_BY_SMS = 1;
    public static final String LOGIN_CLIENT_ID="mobile";
    public static final String LOGIN_CLIENT_SECRET="YOUR_CLIENT_SECRET";
    public static final String LOGIN_SCOPE="server";
    private static final String LOGIN_SMS="mobile_sms";
    private static final String LOGIN_PASSWORD="mobile_password";

    /**
     * account is stored as mobile, and password and code are both kept whatever the mode, so the
     * unused one may be null or empty.
     */
    public LoginRequest(Context context, String account, String password, String code, int loginType) {
        super();
        this.mobile = account;
        this.password = password;
        this.code= code;
        this.client_id=LOGIN_CLIENT_ID;
        this.client_secret=LOGIN_CLIENT_SECRET;
        // Only loginType 1 (LOGIN_BY_SMS) selects "mobile_sms". Any other value, such as 0 or 7,
        // falls to "mobile_password".
        this.grant_type = loginType==LOGIN_BY_SMS?LOGIN_SMS:LOGIN_PASSWORD;
        this.scope=LOGIN_SCOPE;

    }


}
