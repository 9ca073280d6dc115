/*
 * Holds one user's login tokens and the profile fields the app shows. The constructor takes the
 * login data and state, and the nickname, head image and org are filled in later through setters.
 * UserInfoManager writes every field to its own column and reads them back, storing the state as
 * its enum name.
 */
package com.torlatix.lib_db.db.entity;

/**
 * A user's login data (from the login reply) and the profile fields the app shows; stored by
 * {@link com.torlatix.lib_db.db.table_manager.UserInfoManager}, one row per user_id.
 */
public class UserInfo {

    /**
     * The state is stored as the text of name() and read back with valueOf, so renaming a constant
     * would make rows that are already stored fail to load.
     */
    public enum STATE {
        LOGIN
    }

    private String username;
    private String access_token;
    private String token_type;
    private String refresh_token;
    /**
     * Copied unchanged into an INTEGER column; nothing here turns it into an expiry time.
     */
    private long expires_in;
    private String scope;
    private long user_id;
    private String type;
    /**
     * May be null; the manager then stores a null state, and getCurrentLoginUser does not return
     * that row because it matches only LOGIN.
     */
    private STATE state;
    /**
     * nickName, headImage and org start as null and are set only through setters, so a user built
     * from login data alone has none of them.
     */
    private String nickName;
    private String headImage;
    private String org;

    public UserInfo(String username, String access_token, String token_type, String refresh_token, long expires_in,
                    String scope, long user_id, String type, STATE state) {
        this.username = username;
        this.access_token = access_token;
        this.token_type = token_type;
        this.refresh_token = refresh_token;
        this.expires_in = expires_in;
        this.scope = scope;
        this.user_id = user_id;
        this.type = type;
        this.state = state;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getExpires_in() {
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

    public STATE getState() {
        return state;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }
}
