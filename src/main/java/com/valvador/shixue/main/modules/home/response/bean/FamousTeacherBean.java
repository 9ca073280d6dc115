/*
 * Models one row of a teacher directory that mixes letter divider rows with teacher rows.
 * getItemType reports teacherType, which defaults to a teacher row. equals and hashCode use only
 * name and phone. Sorting compares a pinyin letter that getLetter computes lazily from the name's
 * first character and then caches in letter.
 */
package com.valvador.shixue.main.modules.home.response.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Objects;

/**
 * Comparable is raw, so compareTo takes Object; sorting a list of these orders them by the cached
 * pinyin letter.
 */
public class FamousTeacherBean implements MultiItemEntity , Comparable {

    //分隔字母
    public static final int TYPE_DIVIDE = 1310;
    //老师信息
    public static final int TYPE_TEACHER = 1311;

    private String authentication ;
    private String authorHeadUrl;
    private String authorName;
    private String authorTel;
    private String liveStatus;
    private String org;
    private String remark;

    /**
     * Once getLetter fills this, it is kept, and a later setAuthorName does not recompute it.
     */
    private String letter;//姓名首字的拼音

    /**
     * The int constructor or setTeacherType can switch this, for example to TYPE_DIVIDE for a
     * header row.
     */
    private int teacherType = TYPE_TEACHER;

    public FamousTeacherBean() {
    }

    public FamousTeacherBean(int teacherType) {
        this.teacherType = teacherType;
    }

    /**
     * Sets only the two fields that equals and hashCode use, so an instance made this way equals
     * any bean with the same name and phone.
     */
    public FamousTeacherBean(String authorName, String authorTel) {
        this.authorName = authorName;
        this.authorTel = authorTel;
    }

    public void setTeacherType(int teacherType) {
        this.teacherType = teacherType;
    }

    @Override
    public int getItemType() {
        return teacherType;
    }


    public String getAuthorTel() {
        return authorTel;
    }

    public void setAuthorTel(String authorTel) {
        this.authorTel = authorTel;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorHeadUrl() {
        return authorHeadUrl;
    }

    public void setAuthorHeadUrl(String authorHeadUrl) {
        this.authorHeadUrl = authorHeadUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Type, letter and the other fields are ignored, so two divider rows built with only a
        // type compare equal because both have null name and phone.
        if (o == null || getClass() != o.getClass()) return false;
        FamousTeacherBean that = (FamousTeacherBean) o;
        return Objects.equals(authorName, that.authorName) &&
                Objects.equals(authorTel, that.authorTel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(authorName, authorTel);
    }

    public String getLetter() {
        // Computes only when nothing is cached and the name is non-empty, taking the pinyin of the
        // name's first character; with no name, letter stays null.
        if (TextUtils.isEmpty(letter) && !TextUtils.isEmpty(authorName)) {
            letter = Pinyin.toPinyin(authorName.charAt(0));
        }
        return letter;
    }

    public String getFirstLetter(){
        // Called to fill letter first; a letter of "WANG" then yields "W", and a missing letter
        // yields "".
        getLetter();
        return !TextUtils.isEmpty(letter) ? String.valueOf(letter.charAt(0)) : "";
    }

    @Override
    public int compareTo(Object o) {
        // The same instance, null, or an object of another class each report an order of 0.
        if (this == o) {
            return 0;
        }
        if (o == null || getClass() != o.getClass()) {
            return 0;
        }
        FamousTeacherBean other = (FamousTeacherBean) o;
        // Null letters become "", so nameless beans sort first; String comparison is lexicographic
        // and case-sensitive, e.g. "LI" sorts before "WANG".
        return Objects.toString(this.getLetter(), "").compareTo(Objects.toString(other.getLetter(), ""));
    }
}
