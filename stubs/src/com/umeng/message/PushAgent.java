// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent). There is no push service here:
// register() hands out a device token made on this device, and a message "arrives" when
// deliver() is called (by a test), which passes it to the message handler the app has set.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mDeviceToken;
    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mNotificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    /**
     * Calls back onSuccess on the main thread with this device's token, made on first use.
     */
    public void register(final IUmengRegisterCallback callback) {
        if (mDeviceToken == null) {
            mDeviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        final String token = mDeviceToken;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    /**
     * A push message arrives: it goes to the message handler's dealWithCustomMessage on the calling
     * thread. Without a handler the message is dropped.
     */
    public void deliver(Context context, UMessage msg) {
        if (mMessageHandler != null) {
            mMessageHandler.dealWithCustomMessage(context, msg);
        }
    }
}
