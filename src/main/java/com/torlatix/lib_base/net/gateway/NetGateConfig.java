/*
 * Holds gateway settings in one lazily created, process-wide instance: an open flag, an app key
 * and secret, and the URL scheme, host, stage and encoded path, each read through a getter.
 */
package com.torlatix.lib_base.net.gateway;

import android.content.Context;

public class NetGateConfig {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile NetGateConfig sInstance;
    private boolean mIsOpen;
    private String mNetGateAppKey;
    private String mNetGateAppSecret;
    private String mNetGateUrlScheme;
    private String mNetGateUrlHost;
    private String mNetGateStage;
    private String mNetGateEncodedPath;

    private NetGateConfig() {

    }

    public static NetGateConfig getInstance() {
        // The unsynchronized first check skips the lock once the instance exists; the second
        // check, inside the lock, stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (NetGateConfig.class) {
                if (sInstance == null) {
                    sInstance = new NetGateConfig();
                }
            }
        }
        return sInstance;
    }

    public void initNetGate(Context context) {
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public String getNetGateAppKey() {
        return mNetGateAppKey;
    }

    public String getNetGateAppSecret() {
        return mNetGateAppSecret;
    }

    public String getNetGateUrlScheme() {
        return mNetGateUrlScheme;
    }

    public String getNetGateUrlHost() {
        return mNetGateUrlHost;
    }

    public String getNetGateStage() {
        return mNetGateStage;
    }

    public String getNetGateEncodedPath() {
        return mNetGateEncodedPath;
    }
}
