/*
 * Holds an author's profile as String properties read and filled through getters and setters. The
 * values cover identity and contact (name, phone, head image URL), follow state, organization name
 * and status, a release permission flag, focus, fans and praise counts, and authentication.
 */
package com.valvador.shixue.main.modules.home.response.bean;

public class AuthorBean {

    private String author;
    private String authorTel;
    private String headUrl ;
    /**
     * Follow state is a String rather than a boolean, so its meaning depends on the text the data
     * source supplies.
     */
    private String isFollow ;
    private String orgName ;
    private String orgStatus ;
    private String hasReleasePermission;
    /**
     * The counts are Strings, with names spelled as they stand here; arithmetic needs parsing and
     * handling of null or non-numeric text.
     */
    private String focusNubmer;
    private String fansNubmer;
    private String praiseNubmer ;
    private String authentication;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorTel() {
        return authorTel;
    }

    public void setAuthorTel(String authorTel) {
        this.authorTel = authorTel;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgStatus() {
        return orgStatus;
    }

    public void setOrgStatus(String orgStatus) {
        this.orgStatus = orgStatus;
    }

    public String getHasReleasePermission() {
        return hasReleasePermission;
    }

    public void setHasReleasePermission(String hasReleasePermission) {
        this.hasReleasePermission = hasReleasePermission;
    }

    public String getFocusNubmer() {
        return focusNubmer;
    }

    public void setFocusNubmer(String focusNubmer) {
        this.focusNubmer = focusNubmer;
    }

    public String getFansNubmer() {
        return fansNubmer;
    }

    public void setFansNubmer(String fansNubmer) {
        this.fansNubmer = fansNubmer;
    }

    public String getPraiseNubmer() {
        return praiseNubmer;
    }

    public void setPraiseNubmer(String praiseNubmer) {
        this.praiseNubmer = praiseNubmer;
    }

    public String getAuthentication() {
        return authentication;
    }
}
