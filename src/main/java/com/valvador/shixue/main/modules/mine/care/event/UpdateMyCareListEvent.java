/*
 * Carries three string values, userId, authorTel and isFollow, which the constructor sets together
 * and each setter can later replace one at a time.
 */
package com.valvador.shixue.main.modules.mine.care.event;

public class UpdateMyCareListEvent {


    private String authorTel;
    private String isFollow;
    private String userId;

    public UpdateMyCareListEvent(String userId, String authorTel, String isFollow) {
        this.userId = userId;
        this.authorTel = authorTel;
        this.isFollow = isFollow;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthorTel() {
        return authorTel;
    }

    public void setAuthorTel(String authorTel) {
        this.authorTel = authorTel;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }
}
