// Stand-in for the app's backend (part of the stand-in server in StubServer): login and logout.
package com.valvador.shixue.stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * auth/oauth/token (grant types mobile_password and mobile_sms; form fields mobile,
 * password, code, grant_type, scope) and auth/token/logout.
 */
final class AuthApi {
    /** Seconds a token is said to last; tokens here stay valid until logout. */
    private static final int EXPIRES_IN = 43199;

    private final Store store;

    AuthApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.post("auth/oauth/token", this::token);
        router.delete("auth/token/logout", this::logout);
    }

    private Reply token(Call call) {
        String grantType = call.param("grant_type");
        String mobile = call.param("mobile");
        User user = mobile == null ? null : store.userByPhone(mobile);
        if ("mobile_password".equals(grantType)) {
            if (user == null || !user.password.equals(call.param("password"))) return Reply.fail("账号或密码错误");
        } else if ("mobile_sms".equals(grantType)) {
            if (user == null) return Reply.fail("该手机号未注册");
            if (!store.smsCodeMatches(mobile, 1, call.param("code"))) return Reply.fail("验证码错误");
        } else {
            return Reply.fail("不支持的登录方式: " + grantType);
        }
        JsonObject o = Reply.result(200, "登录成功");
        o.addProperty("access_token", store.issueToken(user));
        o.addProperty("token_type", "bearer");
        o.addProperty("refresh_token", UUID.randomUUID().toString());
        o.addProperty("expires_in", EXPIRES_IN);
        o.addProperty("scope", call.param("scope") == null ? "server" : call.param("scope"));
        o.addProperty("user_id", user.userId);
        o.addProperty("username", user.phone);
        o.addProperty("type", user.type);
        return Reply.json(200, o);
    }

    private Reply logout(Call call) {
        call.user();
        store.tokens.remove(call.token);
        return Reply.ok("已退出登录", null);
    }
}
