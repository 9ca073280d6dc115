package com.valvador.shixue.video_play.util;

import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static com.valvador.shixue.TestSupport.server;
import static com.valvador.shixue.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Saving a video into the album: VideoPlayActivity's "save to album" sheet hands the URL to
 * VideoDownLoadUtil, which copies it into the public Movies folder.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownLoadUtilTest {
    private final byte[] bytes = "bytes of a lesson video".getBytes();
    private final AtomicReference<String> saved = new AtomicReference<>();
    private final AtomicReference<Throwable> failure = new AtomicReference<>();
    private final AtomicInteger progress = new AtomicInteger(-1);
    private final AtomicReference<Boolean> failedOnMainThread = new AtomicReference<>();
    private VideoDownLoadUtil.OnGetVideoListener listener;

    @Before
    public void setUp() {
        server();
        listener = new VideoDownLoadUtil.OnGetVideoListener() {
            @Override
            public void onGetVideoStart() {
            }

            @Override
            public void onGetVideoProgress(int percent) {
                progress.set(percent);
            }

            @Override
            public void onGetVideoSuccess(String localPath) {
                saved.set(localPath);
            }

            @Override
            public void onGetVideoFailed(Throwable e) {
                failedOnMainThread.set(Looper.myLooper() == Looper.getMainLooper());
                failure.set(e);
            }
        };
    }

    @Test
    public void copiesVideoIntoMoviesFolder() throws Exception {
        VideoDownLoadUtil.getInstance().loadVideo(upload(), listener);
        waitFor(() -> saved.get() != null || failure.get() != null);

        assertNull(failure.get());
        File file = new File(saved.get());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), file.getParentFile());
        assertTrue(file.getName().endsWith(".mp4"));
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        assertEquals(100, progress.get());
    }

    @Test
    public void missingVideoFailsOnMainThreadLeavingNoFile() {
        VideoDownLoadUtil.getInstance().loadVideo(server().store().base + "cos/media/no-such-video.mp4", listener);
        waitFor(() -> failure.get() != null || saved.get() != null);

        assertNull(saved.get());
        assertTrue(failedOnMainThread.get());
        File[] left = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).listFiles();
        assertTrue(left == null || left.length == 0);
    }

    /** Puts the bytes into the stand-in server's file storage and answers their URL. */
    private String upload() throws Exception {
        String url = server().store().base + "cos/media/" + UUID.randomUUID() + ".mp4";
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(bytes);
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
        return url;
    }
}
