package com.valvador.shixue.main.modules.home.response.bean;

/**
 * A live room. status "0" = not started, "1" = live, anything else = ended; mode "web" = pushed
 * from a computer (landscape), "mobile" = pushed from a phone. startLiveTime is epoch milliseconds.
 * userName is the anchor's phone, isFollow "0" = the viewer follows the anchor.
 */
public class RoomBean {

    private String roomId;
    private String roomTitle;
    private String imgUrl;
    private String userName;
    private String nickName;
    private String avatar;
    private String isFollow;
    private long startLiveTime;
    private String status;
    private String mode;

    public String getRoomId() {
        return roomId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public long getStartLiveTime() {
        return startLiveTime;
    }

    public String getStatus() {
        return status;
    }

    public String getMode() {
        return mode;
    }
}
