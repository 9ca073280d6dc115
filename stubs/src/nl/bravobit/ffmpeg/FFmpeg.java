// Stand-in for FFmpeg-Android (nl.bravobit.ffmpeg): the FFmpeg binary cannot run here, so it
// reports itself unsupported.
package nl.bravobit.ffmpeg;

import android.content.Context;

public class FFmpeg {

    private static FFmpeg sInstance;

    public static synchronized FFmpeg getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FFmpeg();
        }
        return sInstance;
    }

    public boolean isSupported() {
        return false;
    }
}
