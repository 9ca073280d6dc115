// Stand-in for the app's wrapper of the ZEGO live engine (com.shixue.zego): the custom body of a
// room message, carried as JSON in ZegoMsg.message. type is a command code ("1100".."1900") for
// command messages and null for chat; userType is the sender's role ("0" teacher, "1" admin).
package com.shixue.zego;

public class ZegoCusMsg {

    private String type;
    private String content;
    private String userType;
    private String toUserID;
    private String toUserName;

    public ZegoCusMsg(String type, String content, String userType, String toUserID, String toUserName) {
        this.type = type;
        this.content = content;
        this.userType = userType;
        this.toUserID = toUserID;
        this.toUserName = toUserName;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getUserType() {
        return userType;
    }

    public String getToUserID() {
        return toUserID;
    }

    public String getToUserName() {
        return toUserName;
    }
}
