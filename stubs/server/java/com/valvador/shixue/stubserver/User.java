// Stand-in for the app's backend (part of the stand-in server in StubServer): a user account.
package com.valvador.shixue.stubserver;

import com.google.gson.JsonObject;

/**
 * An account of the stand-in backend. The phone is the login name; the password is kept as the
 * app sends it (plain text). type is "student" or "teacher"; teachers are the authors of the
 * resources and the anchors of the live rooms (matched by phone).
 */
public class User {
    public long userId;
    public String phone;
    public String password;
    public String type;
    public String nickName;
    public String avatar;
    public String sex;
    public String birthday;
    public String province;
    public String city;
    public String district;
    public String job;
    public String org;
    public String introduce;
    public String hobby;
    public String authentication;

    /**
     * The profile as getDetailInfo answers it.
     */
    public JsonObject profile() {
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("userName", phone);
        o.addProperty("nickName", nickName);
        o.addProperty("avatar", avatar);
        o.addProperty("sex", sex);
        o.addProperty("birthday", birthday);
        o.addProperty("province", Reply.text(province));
        o.addProperty("city", Reply.text(city));
        o.addProperty("district", Reply.text(district));
        o.addProperty("job", job);
        o.addProperty("org", org);
        o.addProperty("introduce", introduce);
        o.addProperty("hobby", hobby);
        o.addProperty("authentication", authentication);
        return o;
    }
}
