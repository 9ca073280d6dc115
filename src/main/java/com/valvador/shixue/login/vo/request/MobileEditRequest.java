/*
 * Holds the twelve profile fields sent when the user edits their profile, each copied as given
 * from the constructor. A private helper packs most of them into a MobileEditInfo.
 */
package com.valvador.shixue.login.vo.request;

import android.content.Context;

import com.torlatix.lib_base.net.BaseRequest;
import com.torlatix.lib_util.model.MobileEditInfo;

public class MobileEditRequest extends BaseRequest {
    private String birthday;
    private String telephone;
    private String nickName;
    private String imgUrl;
    private String job;
    private String org;
    private String province;
    private String district;
    private String city;
    private String gender;
    private String introduce;
    private String hobby;

    /**
     * The parameter jobs is stored in the field job. The order of the twelve string arguments must
     * match the assignments exactly, because a swapped pair compiles without error.
     */
    public MobileEditRequest(Context context, String birthday, String telephone, String nickName, String imgUrl, String jobs, String org, String province, String district, String city, String gender, String introduce, String hobby) {
        super();
        this.birthday = birthday;
        this.telephone = telephone;
        this.nickName = nickName;
        this.imgUrl = imgUrl;
        this.job = jobs;
        this.org = org;
        this.province = province;
        this.district = district;
        this.city = city;
        this.gender = gender;
        this.introduce = introduce;
        this.hobby = hobby;
    }

    /**
     * Builds a MobileEditInfo from ten fields in the order its constructor takes them. introduce
     * and hobby are not passed on.
     */
    private MobileEditInfo convertMobileEditInfo() {
        MobileEditInfo mobileEditInfo = new MobileEditInfo(birthday, telephone, nickName, imgUrl, job, org, province, district, city, gender);

        return mobileEditInfo;
    }
}
