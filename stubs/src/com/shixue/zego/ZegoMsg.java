// Stand-in for the app's wrapper of the ZEGO live engine (com.shixue.zego): one room message.
// msgType 4112 is a chat message, 4113 a command; message holds the ZegoCusMsg as JSON.
package com.shixue.zego;

import android.text.TextUtils;

import com.google.gson.Gson;

public class ZegoMsg {

    public int msgType;
    public String roomID;
    public String userID;
    public String userName;
    public String message;
    public long messageID;
    public long sendTime;

    /**
     * The custom body parsed from message; null when there is no message.
     */
    public ZegoCusMsg getCusMsg() {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        return new Gson().fromJson(message, ZegoCusMsg.class);
    }
}
