/*
 * A lazily created singleton holds one main-thread Handler. loadVideo reports the start, then a
 * new thread picks the target name from the source's extension and copy streams the bytes with
 * percent progress. Any exception deletes the partial file and is passed to the listener through
 * the Handler.
 */
package com.valvador.shixue.video_play.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torlatix.lib_util.FileUtil;
import com.torlatix.lib_util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Copies a video, given by web URL or local path, into the public Movies folder so it can be
 * registered in the media store. The copy runs on its own thread: progress and success are
 * reported from that thread, a failure on the main thread.
 */
public class VideoDownLoadUtil {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile VideoDownLoadUtil sInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private VideoDownLoadUtil() {
    }

    public static VideoDownLoadUtil getInstance() {
        if (sInstance == null) {
            synchronized (VideoDownLoadUtil.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (sInstance == null) {
                    sInstance = new VideoDownLoadUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * onGetVideoStart is called at once on the caller's thread; the file is named
     * video_<ms>.<ext> after the source (mp4 when it has no extension).
     */
    public void loadVideo(final String url, final OnGetVideoListener listener) {
        listener.onGetVideoStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = null;
                try {
                    File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                    // A directory that is missing and can't be made becomes an IOException, so it
                    // goes through the same failure path.
                    if (!directory.exists() && !directory.mkdirs()) {
                        throw new IOException("cannot create " + directory);
                    }
                    // Dropping the query first keeps its text out of the extension: a URL ending
                    // in clip.mov?t=1 is read as clip.mov.
                    String extension = FileUtil.getExtension(pathOf(url));
                    target = new File(directory, "video_" + System.currentTimeMillis() + "."
                            + (TextUtils.isEmpty(extension) ? "mp4" : extension));
                    copy(url, target, listener);
                    listener.onGetVideoSuccess(target.getAbsolutePath());
                } catch (final Exception e) {
                    // target is still null when the failure came before the name was built, so
                    // there is no file to delete.
                    if (target != null) {
                        FileUtil.delete(target);
                    }
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGetVideoFailed(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The path part of a URL (without query), or the local path as it is.
     */
    private static String pathOf(String url) {
        // Everything from the first ? on is cut; with no ? the string comes back whole.
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    private void copy(String url, File target, OnGetVideoListener listener) throws IOException {
        InputStream in;
        long total;
        HttpURLConnection connection = null;
        if (StringUtils.isWebUrlString(url)) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            // Dividing by 100 keeps only 2xx codes: 404 gives 4 and is rejected.
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            in = connection.getInputStream();
            // getContentLength is -1 when the server sends no length, and that turns off the
            // progress reports below.
            total = connection.getContentLength();
        } else {
            File source = new File(url);
            in = new FileInputStream(source);
            total = source.length();
        }
        // Try-with-resources closes both streams, including the input when the output file can't
        // be opened, and the finally block disconnects any HTTP connection.
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // The product is computed as a long before dividing, so large files can't
                    // overflow. With total 20000 and full 8192-byte reads, the three reads report
                    // 40, 81 and 100.
                    int progress = (int) (done * 100 / total);
                    // Progress is reported only when the whole percent changes, so a file gets at
                    // most 101 calls.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onGetVideoProgress(progress);
                    }
                }
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface OnGetVideoListener {
        void onGetVideoStart();

        void onGetVideoProgress(int progress);

        void onGetVideoSuccess(String localPath);

        void onGetVideoFailed(Throwable e);
    }
}
