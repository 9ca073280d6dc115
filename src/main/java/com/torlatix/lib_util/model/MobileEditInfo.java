/*
 * Holds ten profile values as final strings. The constructor sets each of them once and nothing
 * changes them afterwards.
 */
package com.torlatix.lib_util.model;

/**
 * A user's editable profile fields.
 */
public class MobileEditInfo {

    private final String birthday;
    private final String telephone;
    private final String nickName;
    private final String imgUrl;
    private final String job;
    private final String org;
    private final String province;
    private final String district;
    private final String city;
    private final String gender;

    /**
     * Stores each argument as given, without checks, so a null stays null. All ten parameters are
     * String, so the compiler cannot catch two arguments passed in the wrong order.
     */
    public MobileEditInfo(String birthday, String telephone, String nickName, String imgUrl, String job, String org,
                          String province, String district, String city, String gender) {
        this.birthday = birthday;
        this.telephone = telephone;
        this.nickName = nickName;
        this.imgUrl = imgUrl;
        this.job = job;
        this.org = org;
        this.province = province;
        this.district = district;
        this.city = city;
        this.gender = gender;
    }
}
