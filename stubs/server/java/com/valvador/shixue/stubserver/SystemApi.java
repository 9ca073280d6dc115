// Stand-in for the app's SMS gateway and the backend's storage signature (part of the stand-in
// server in StubServer).
package com.valvador.shixue.stubserver;

import com.google.gson.JsonObject;

/**
 * system/sms/sendCodeSms and system/sms/volidCode (JSON {telephone, validateType[, code]};
 * validateType 0 = register, 1 = SMS login or new password), and system/sign/getCosSignature
 * (JSON {isdel, pathName}: where the file at pathName is stored and served).
 */
final class SystemApi {
    private final Store store;

    SystemApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.post("system/sms/sendCodeSms", this::sendCodeSms);
        router.post("system/sms/volidCode", this::volidCode);
        router.post("system/sign/getCosSignature", this::cosSignature);
    }

    private Reply sendCodeSms(Call call) {
        String phone = call.param("telephone");
        int validateType = Integer.parseInt(call.param("validateType"));
        if (phone == null || !phone.matches("1\\d{10}")) return Reply.fail("手机号格式不正确");
        boolean registered = store.userByPhone(phone) != null;
        if (validateType == 0 && registered) return Reply.fail("该手机号已注册");
        if (validateType != 0 && !registered) return Reply.fail("该手机号未注册");
        System.out.println("SMS to " + phone + ": " + store.sendSms(phone, validateType));
        return Reply.ok("验证码已发送", null);
    }

    private Reply volidCode(Call call) {
        String phone = call.param("telephone");
        if (!store.smsCodes.containsKey(phone)) return Reply.error("请先获取验证码");
        if (!store.smsCodeMatches(phone, Integer.parseInt(call.param("validateType")), call.param("code"))) {
            return Reply.error("验证码错误");
        }
        return Reply.ok("验证成功", null);
    }

    private Reply cosSignature(Call call) {
        call.user();
        String key = call.param("pathName").replaceAll("^/+", "");
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        data.addProperty("url", store.fileUrl(key));
        return Reply.ok("success", data);
    }
}
