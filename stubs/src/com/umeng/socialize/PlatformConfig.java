// Stand-in for the Umeng share SDK (com.umeng.socialize.PlatformConfig): platform keys. There is no
// share service here, so the keys are not used.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
