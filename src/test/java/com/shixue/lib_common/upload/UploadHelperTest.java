/*
 * Tests QCloudUpLoadHelper against a local server started by TestSupport.server, using small text
 * files written to the app cache directory. upload registers the listener only after startUpload,
 * in the order a screen uses, and every callback is appended to events so a test can compare the
 * whole sequence at once. Each test waits with TestSupport.waitFor for a final event, then checks
 * the progress steps and, on success, that each returned URL serves the text written to the
 * matching input.
 */
package com.shixue.lib_common.upload;

import android.content.Context;

import com.valvador.shixue.TestSupport;
import com.valvador.shixue.const_p.FileConst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Files go to the stand-in server's storage; the listener, set after startUpload as the screens do, hears it all. */
@RunWith(RobolectricTestRunner.class)
public class UploadHelperTest {
    /**
     * Callback names and percents in arrival order; JUnit makes a new instance per test, so each
     * test starts with empty lists.
     */
    private final List<String> events = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();
    private Context context;

    @Before
    public void setUp() {
        TestSupport.server();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void urlsComeBackInInputOrder() throws IOException {
        String cover = write("cover.jpg", "the cover");
        String video = write("video.mp4", "the video");

        upload(Arrays.asList(cover, video));
        TestSupport.waitFor(() -> events.contains("success"));

        // Two files give 50 after the first and 100 after the second; "start" must still arrive
        // even though the listener is set after startUpload.
        assertEquals(Arrays.asList("start", "50", "100", "success"), events);
        assertEquals(2, urls.size());
        // Reading each URL back checks order as well as content: index 0 must serve the first
        // path's text.
        assertEquals("the cover", read(urls.get(0)));
        assertEquals("the video", read(urls.get(1)));
    }

    @Test
    public void aMissingFileReportsFailure() throws IOException {
        String cover = write("cover.jpg", "the cover");

        // The second path names a file that was never written, so the first upload reports 50 and
        // the second fails; no 100 or success follows.
        upload(Arrays.asList(cover, new File(context.getCacheDir(), "gone.mp4").getPath()));
        TestSupport.waitFor(() -> events.contains("fail"));

        assertEquals(Arrays.asList("start", "50", "fail"), events);
    }

    /** As SubmitVideoActivity does: destination, start, and only then the listener. */
    private void upload(List<String> paths) {
        QCloudUpLoadHelper helper = new QCloudUpLoadHelper(context);
        helper.setDestPath(FileConst.TYPE_MODULE, FileConst.TENCENT_DIR_NAME);
        helper.startUpload(paths);
        helper.setQCloudUploadListener(new QCloudUploadListener() {
            @Override
            public void onQCloudUploadStart() {
                events.add("start");
            }

            @Override
            public void onQCloudUploadProcess(int percent) {
                events.add(String.valueOf(percent));
            }

            @Override
            public void onQCloudUploadSuccess(List<String> list) {
                urls.addAll(list);
                events.add("success");
            }

            @Override
            public void onQCloudUploadFail(Exception e) {
                events.add("fail");
            }
        });
    }

    private String write(String name, String text) throws IOException {
        // Files with the same name overwrite one another, so each test writes the content it later
        // compares against.
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file.getPath();
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // The loop ends at end of stream, where read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // Decoded as UTF-8 to match write, so the text compares equal to what was written.
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
