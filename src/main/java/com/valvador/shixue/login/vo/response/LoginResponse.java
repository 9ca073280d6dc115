package com.valvador.shixue.login.vo.response;

import com.torlatix.lib_base.net.BaseResponse;

/**
 * Token reply of the login call. access_token is read as a field; the rest through getters,
 * and all of it goes into the stored UserInfo.
 */
public class LoginResponse extends BaseResponse {

    public String access_token;
    private String username;
    private String token_type;
    private String refresh_token;
    private int expires_in;
    private String scope;
    private long user_id;
    private String type;

    public String getUsername() {
        return username;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getScope() {
        return scope;
    }

    public long getUser_id() {
        return user_id;
    }

    public String getType() {
        return type;
    }
}
