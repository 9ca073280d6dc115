/*
 * Turns a ZegoMsg into a list item whose type is its msgType, so messages of different kinds can
 * use different row layouts. convertToMsg copies seven fields into a new instance.
 */
package com.valvador.shixue.main.modules.home.response.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.shixue.zego.ZegoMsg;

public class MsgItemBean extends ZegoMsg implements MultiItemEntity {

    @Override
    public int getItemType() {
        return msgType ;
    }

    public static MsgItemBean convertToMsg(ZegoMsg zm){
        if(zm != null){
            MsgItemBean msg = new MsgItemBean() ;
            msg.msgType = zm.msgType ;
            msg.roomID = zm.roomID ;
            msg.userID = zm.userID ;
            msg.userName = zm.userName ;
            msg.message = zm.message ;
            msg.messageID = zm.messageID ;
            msg.sendTime = zm.sendTime ;
            return msg ;
        }
        // Null input gives null, so callers must check before adding the result to a list.
        return null;
    }
}
