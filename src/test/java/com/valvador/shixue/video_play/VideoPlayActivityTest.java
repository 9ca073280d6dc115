/*
 * Drives VideoPlayActivity under Robolectric through the shared open helper, which passes the
 * video path and an empty cover path as extras. One test writes a small file to the cache
 * directory, checks that the player took that path as its URL and is preparing it, then closes the
 * screen. The other test uploads bytes to the test server with an HTTP PUT and opens the screen on
 * that URL. It then long-presses the player surface, taps the save entry of the bottom dialog and
 * polls the public Movies directory until the downloaded bytes appear.
 */
package com.valvador.shixue.video_play;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.video_play.widget.MyJzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.UUID;

import cn.jzvd.Jzvd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    @Test
    public void playsVideoInJiaoziPlayer() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "preview.mp4");
        // The content is plain text; the assertions below only read the player's URL and state.
        Files.write(video.toPath(), "video bytes of a homework".getBytes("UTF-8"));
        VideoPlayActivity activity = open(video.getPath());

        MyJzvdStd player = activity.findViewById(R.id.jz_video);
        // open passes the path in the videoPath extra, and the player is expected to use it
        // unchanged as its current URL.
        assertEquals(video.getPath(), player.jzDataSource.getCurrentUrl());
        // the start button was pressed: the player prepares the file
        assertEquals(Jzvd.STATE_PREPARING, player.state);

        // Tapping the close icon must finish the activity.
        activity.findViewById(R.id.iv_record_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressOnAWebVideoOffersSavingAndDownloadsIt() throws Exception {
        // Granted before the screen opens, so the save step finds the storage permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] bytes = "bytes of a lesson video".getBytes("UTF-8");
        // A random file name keeps each run from finding a file that an earlier run left on the
        // server.
        String url = TestSupport.server().store().base + "cos/media/" + UUID.randomUUID() + ".mp4";
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(bytes);
        }
        // The upload must succeed with 200 before the screen opens, so the later download has
        // something to fetch.
        assertEquals(200, put.getResponseCode());
        VideoPlayActivity activity = open(url);

        MyJzvdStd player = activity.findViewById(R.id.jz_video);
        // performLongClick returns true only when a long-click listener handled the press, so this
        // also checks that the listener is attached.
        assertTrue(player.textureViewContainer.performLongClick());
        // Runs the posted main-thread work so the bottom dialog fragment is attached and has a
        // view.
        ShadowLooper.idleMainLooper();
        // The first child of the dialog's root view is expected to be the save entry.
        TextView save = (TextView) ((ViewGroup) activity.getSupportFragmentManager()
                .findFragmentByTag("BottomDialogFragment").getView()).getChildAt(0);
        assertEquals(activity.getString(R.string.save_pic_video_into_album), save.getText().toString());
        save.performClick();
        // The loading overlay shows once saving starts.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_container).getVisibility());

        // the main looper is left alone: Robolectric's media store refuses the album row the
        // screen then inserts ("Mutation of _data is not allowed")
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // Polls for up to ten seconds, sleeping 10 ms each round, while the download runs without
        // the main looper being idled.
        long end = System.currentTimeMillis() + 10_000;
        File[] saved;
        // Waits until a file exists and holds at least as many bytes as were uploaded, so a partly
        // written file is never compared.
        while ((saved = movies.listFiles()) == null || saved.length == 0 || saved[0].length() < bytes.length) {
            assertTrue("timed out waiting for the download", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // The first listed file in Movies is taken to be the download.
        assertArrayEquals(bytes, Files.readAllBytes(saved[0].toPath()));
    }

    /**
     * Builds the activity through create, start and resume with the given path and an empty cover
     * path.
     */
    private VideoPlayActivity open(String videoPath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("videoPath", videoPath).putExtra("coverPath", "");
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }
}
