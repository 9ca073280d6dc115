// Stand-in for the app's wrapper of the ZEGO live engine (com.shixue.zego.ZegoSkd). The streaming
// device and server are not here: this keeps, in memory, the room id and the logged-in user, the
// stream state (normal while playing or publishing) and scale (width / height), the small-window
// flag and the room's messages. Video is a dark placeholder view in the container given.
package com.shixue.zego;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ZegoSkd {

    public static final int MSG_TYPE_BROADCAST = 4112;
    public static final int MSG_TYPE_COMMAND = 4113;

    private static final float PHONE_STREAM_SCALE = 9f / 16f;

    private static ZegoSkd sInstance;

    private String mRoomId;
    private String mUserID;
    private String mUserName;
    private String mUserType;
    private boolean mStreamNormal;
    private float mStreamScale;
    private boolean mSmallWin;
    private final List<ZegoMsg> mMessages = new ArrayList<>();
    private long mNextMessageID = 1;
    private OnMessageListener mMessageListener;
    private View mPlaceholder;

    public static synchronized ZegoSkd getInstance() {
        if (sInstance == null) {
            sInstance = new ZegoSkd();
        }
        return sInstance;
    }

    /**
     * Enters a room as the given user (userType "0" teacher, "1" admin, other values students).
     * Entering another room drops the messages of the previous one.
     */
    public void loginRoom(String roomId, String userID, String userName, String userType) {
        if (!TextUtils.equals(roomId, mRoomId)) {
            mMessages.clear();
        }
        mRoomId = roomId;
        mUserID = userID;
        mUserName = userName;
        mUserType = userType;
    }

    /**
     * The room last entered; kept after manualDestroyEngine().
     */
    public String getRoomId() {
        return mRoomId;
    }

    /**
     * Watches the room's stream in container; streamScale is the video's width / height.
     */
    public void startPlayingStream(ViewGroup container, float streamScale) {
        mStreamScale = streamScale;
        mStreamNormal = true;
        addToContainerView(container);
    }

    /**
     * Publishes this phone's camera stream, previewed in container.
     */
    public void startPublishingStream(ViewGroup container) {
        mStreamScale = PHONE_STREAM_SCALE;
        mStreamNormal = true;
        addToContainerView(container);
    }

    public void stopStream() {
        mStreamNormal = false;
        removePlaceholder();
    }

    public boolean isStreamNormal() {
        return mStreamNormal;
    }

    public float getStreamScale() {
        return mStreamScale;
    }

    /**
     * Moves the video into container (a new placeholder view filling it).
     */
    public void addToContainerView(ViewGroup container) {
        removePlaceholder();
        mPlaceholder = new View(container.getContext());
        mPlaceholder.setBackgroundColor(Color.rgb(0x1A, 0x1A, 0x1A));
        container.addView(mPlaceholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hasSmallWin(boolean smallWin) {
        mSmallWin = smallWin;
    }

    public boolean isSmallWin() {
        return mSmallWin;
    }

    /**
     * Leaves the room: the stream stops, the messages and the listener are dropped, the small window
     * is off. The room id stays readable.
     */
    public void manualDestroyEngine() {
        stopStream();
        mSmallWin = false;
        mMessages.clear();
        mMessageListener = null;
    }

    /**
     * Called on the calling thread for every message added to the room, sent or received.
     */
    public void setOnMessageListener(OnMessageListener listener) {
        mMessageListener = listener;
    }

    /**
     * The room's messages, oldest first.
     */
    public List<ZegoMsg> getMessages() {
        return new ArrayList<>(mMessages);
    }

    /**
     * Sends a chat message from the logged-in user.
     */
    public ZegoMsg sendBroadcastMessage(String content) {
        return send(MSG_TYPE_BROADCAST, new ZegoCusMsg(null, content, mUserType, null, null));
    }

    /**
     * Sends a command (type "1100".."1900") about the user toUserID / toUserName (null for the whole
     * room).
     */
    public ZegoMsg sendCustomCommand(String type, String toUserID, String toUserName) {
        return send(MSG_TYPE_COMMAND, new ZegoCusMsg(type, null, mUserType, toUserID, toUserName));
    }

    /**
     * A message from another user arrives in the room.
     */
    public void receiveMessage(ZegoMsg msg) {
        addMessage(msg);
    }

    private void addMessage(ZegoMsg msg) {
        mMessages.add(msg);
        if (mMessageListener != null) {
            mMessageListener.onMessage(msg);
        }
    }

    private ZegoMsg send(int msgType, ZegoCusMsg cusMsg) {
        ZegoMsg msg = new ZegoMsg();
        msg.msgType = msgType;
        msg.roomID = mRoomId;
        msg.userID = mUserID;
        msg.userName = mUserName;
        msg.message = new Gson().toJson(cusMsg);
        msg.messageID = mNextMessageID++;
        msg.sendTime = System.currentTimeMillis();
        addMessage(msg);
        return msg;
    }

    private void removePlaceholder() {
        if (mPlaceholder != null && mPlaceholder.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPlaceholder.getParent()).removeView(mPlaceholder);
        }
        mPlaceholder = null;
    }

    public interface OnMessageListener {

        void onMessage(ZegoMsg msg);
    }
}
