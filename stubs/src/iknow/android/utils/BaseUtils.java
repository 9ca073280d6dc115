// Stand-in for the video-trimmer utilities (iknow.android.utils.BaseUtils): keeps the application
// context.
package iknow.android.utils;

import android.content.Context;

public class BaseUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
