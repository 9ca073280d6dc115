package com.torlatix.lib_util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public class MediaUtils {

    private static final String TAG = "MediaUtils";

    public interface OnLoadVideoImageListener {
        /**
         * @param frame a JPEG of the video's first frame, or null when none could be read
         */
        void onLoadImage(File frame);
    }

    private MediaUtils() {
    }

    /**
     * Reads the first frame of a local or http(s) video on a new thread, writes it as a JPEG into
     * the temp folder (the app's cache dir on a device) and calls the listener on that thread.
     */
    public static void getImageForVideo(final String videoPath, final OnLoadVideoImageListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onLoadImage(extractFrame(videoPath));
            }
        }, TAG).start();
    }

    private static File extractFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (StringUtils.isWebUrlString(videoPath)) {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            File file = File.createTempFile("video_frame_", ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file;
        } catch (RuntimeException | IOException e) {
            Log.e(TAG, "no frame from " + videoPath, e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // release can throw IOException on newer platforms
            }
        }
    }
}
