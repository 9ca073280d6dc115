/*
 * Robolectric tests of the homework-submission screen, all opened for video lesson v4 with a fresh
 * title typed into the content field. Each test answers the gallery picker that opens at once with
 * a picked file, then waits for either the ready preview or the compression-failure text. It then
 * presses the header's right button and checks the toast, that the screen finishes, and the work
 * the shared server store received. Uploaded files are compared byte for byte through the store's
 * file map. tearDown removes the work by its title, so other tests see only their own works.
 */
package com.valvador.shixue.video_play;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvador.shixue.R;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.Work;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import static com.valvador.shixue.TestSupport.loginAs;
import static com.valvador.shixue.TestSupport.server;
import static com.valvador.shixue.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubmitVideoActivityTest {
    /**
     * The shared server's store, read by the assertions and cleaned in tearDown.
     */
    private Store store;
    private SubmitVideoActivity activity;
    /**
     * A random UUID in the title lets work() and tearDown find this test's work among everyone
     * else's, and nothing else.
     */
    private String title;

    @Before
    public void setUp() {
        store = server().store();
        loginAs("13800000000", "abc123456");
        // Granted before the activity is built, so any permission check the screen makes during
        // setup already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The works this screen submits are tied to these extras; the first test checks that the
        // stored work's resourceId is v4.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitVideoActivity.class)
                .putExtra("resourceType", "video").putExtra("resourceId", "v4");
        // setup() drives the activity to resumed; the gallery picker has been started by then,
        // which is why the tests read it back as the next activity started for a result.
        activity = Robolectric.buildActivity(SubmitVideoActivity.class, intent).setup().get();
        title = "作业" + UUID.randomUUID();
        ((EditText) activity.findViewById(R.id.et_content)).setText(title);
    }

    @After
    public void tearDown() {
        // Works nothing when no work was submitted, as in the refused-publish test.
        store.works.removeIf(work -> title.equals(work.title));
    }

    @Test
    public void publishUploadsCoverAndVideoAndSubmitsTheirUrls() throws Exception {
        // The bytes are not a real video; the test only asks that exactly these bytes reach the
        // storage.
        byte[] bytes = "not really a video, but bytes to upload".getBytes("UTF-8");
        File video = new File(activity.getCacheDir(), "homework.mp4");
        Files.write(video.toPath(), bytes);
        // the gallery picker opened at once; it answers with the picked video
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // A RESULT_OK with selectVideo true and the file path in selectItems is the answer the
        // screen takes as one picked video.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("selectVideo", true)
                .putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(video.getPath()))));
        View cover = activity.findViewById(R.id.re_video_container);
        View progress = activity.findViewById(R.id.tv_mongo);
        // The cover shown and the progress text hidden together mark the picked video as ready to
        // publish.
        waitFor(() -> cover.getVisibility() == View.VISIBLE && progress.getVisibility() == View.GONE);

        activity.findViewById(R.id.header_right).performClick();
        waitFor(activity::isFinishing);
        assertEquals("作业提交成功", ShadowToast.getTextOfLatestToast());
        Work work = work();
        assertNotNull(work);
        assertEquals("v4", work.resourceId);
        // The video URL must resolve to a stored file equal to the picked bytes; the cover URL
        // only needs a non-empty file, since the screen makes the cover itself.
        assertArrayEquals(bytes, file(work.workUrl));
        assertTrue(file(work.imgUrl).length > 0);
    }

    @Test
    public void publishAfterAFailedCompressionSendsThePickedVideo() throws Exception {
        // a file where the compressor's output folder belongs makes the compression fail
        File videoTemp = new File(activity.getExternalFilesDir(null), "video_temp");
        // Clears whatever an earlier test left there; an empty folder in that place would make
        // Files.write fail.
        videoTemp.delete();
        Files.write(videoTemp.toPath(), new byte[0]);
        byte[] bytes = "an uncompressed video".getBytes("UTF-8");
        File video = new File(activity.getCacheDir(), "original.mp4");
        Files.write(video.toPath(), bytes);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("selectVideo", true)
                .putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(video.getPath()))));
        TextView progress = activity.findViewById(R.id.tv_mongo);
        // Polls until the progress text reads the compression-failure string, so publishing starts
        // only after the failure was handled.
        waitFor(() -> activity.getString(R.string.video_compress_fail).equals(progress.getText().toString()));

        activity.findViewById(R.id.header_right).performClick();
        waitFor(activity::isFinishing);
        // The stored bytes equal the original file's, so the uncompressed video was uploaded in
        // place of a compressed one.
        assertArrayEquals(bytes, file(work().workUrl));
        assertTrue("the picked video stays", video.exists());
    }

    @Test
    public void publishWithNothingPickedIsRefused() {
        // Nothing was picked, so this click should stop at the empty check; idling the main looper
        // runs whatever the click posted, such as the toast.
        activity.findViewById(R.id.header_right).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.submit_empty_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // No work with this test's title reached the server.
        assertNull(work());
    }

    /**
     * Iterates over a copy because the server may change the works list from its own thread; null
     * means no work with this title.
     */
    private Work work() {
        for (Work work : new ArrayList<>(store.works)) {
            if (title.equals(work.title)) return work;
        }
        return null;
    }

    /** The bytes the storage keeps under this URL. */
    private byte[] file(String url) {
        // Every stored key is mapped to its public URL through store.fileUrl until one equals the
        // given URL; an unknown URL fails the test with the URL in the message.
        for (String key : store.files.keySet()) {
            if (store.fileUrl(key).equals(url)) return store.files.get(key).bytes;
        }
        throw new AssertionError("not stored: " + url);
    }
}
