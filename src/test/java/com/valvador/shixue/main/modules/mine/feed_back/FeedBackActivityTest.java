/*
 * Tests the feedback screen, where a logged-in user types a suggestion, may add pictures through
 * the picker, and sends both to the stub server. Setup logs in a fresh user, grants camera and
 * storage permissions and builds the activity. The tests then drive the suggestion field, the
 * picture tile list and the confirm button. Results are read back from the server store's feedback
 * list through myFeedback, which keeps only this user's entries.
 */
package com.valvador.shixue.main.modules.mine.feed_back;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shixue.lib_common.image_preview.ImagePreviewActivity;
import com.shixue.lib_imagepicker.activity.ImagePickerActivity;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.mine.MineTestKit;
import com.valvador.shixue.stubserver.Feedback;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static com.valvador.shixue.main.modules.mine.MineTestKit.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback with text and pictures (picked, previewed, compressed, uploaded), and what it refuses. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final Store mStore = TestSupport.server().store();
    private User mUser;
    private FeedBackActivity mActivity;

    @Before
    public void openFeedback() {
        mUser = MineTestKit.loginAsNewUser("提意见");
        // Granted before the activity is built so its permission checks already pass when a tile
        // is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        mActivity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        MineTestKit.settle();
    }

    private List<Feedback> myFeedback() {
        List<Feedback> mine = new ArrayList<>();
        // The store is locked while its list is read because the server side writes to the same
        // list; only entries with this test's userId are kept.
        synchronized (mStore) {
            for (Feedback feedback : mStore.feedbacks) {
                if (feedback.userId == mUser.userId) mine.add(feedback);
            }
        }
        return mine;
    }

    /** A picture in the phone's gallery: a PNG file of this size. */
    private File galleryPicture(int width, int height) throws IOException {
        // nanoTime gives each generated picture its own file name in the app's external files
        // folder.
        File picture = new File(mContext.getExternalFilesDir(null), "gallery-" + System.nanoTime() + ".png");
        // ImageIO writes a real black PNG of width by height, the size the upload is later
        // expected to report.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", picture);
        return picture;
    }

    private void type(String text) {
        ((EditText) mActivity.findViewById(R.id.et_suggestion)).setText(text);
    }

    @Test
    public void sendsTextAndAPickedPictureAfterUploadingIt() throws IOException {
        type("希望增加夜间模式");
        // The counter shows characters typed out of 200: the eight characters typed give 8/200.
        assertEquals("8/200", ((TextView) mActivity.findViewById(R.id.tv_word_num)).getText().toString());

        RecyclerView tiles = mActivity.findViewById(R.id.rv_feed_back);
        // The last tile is the add tile, and tapping it starts the picker.
        tiles.getChildAt(tiles.getChildCount() - 1).findViewById(R.id.iv_img).performClick();
        Intent picker = nextStarted();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        File picture = galleryPicture(40, 30);
        // receiveResult delivers the picker's answer as if it had returned, with the chosen path
        // under selectItems.
        shadowOf(mActivity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selectItems", new ArrayList<>(Collections.singletonList(picture.getAbsolutePath()))));
        MineTestKit.settle();
        // One picked picture plus the add tile make 2 items.
        assertEquals("the picture and the add tile", 2, tiles.getAdapter().getItemCount());

        tiles.getChildAt(0).findViewById(R.id.iv_img).performClick();
        Intent preview = nextStarted();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Tapping the first tile opens the preview at position 0 with the full list of picked
        // paths.
        assertEquals(0, preview.getIntExtra("position", -1));
        assertEquals(Collections.singletonList(picture.getAbsolutePath()), preview.getStringArrayListExtra("paths"));

        mActivity.findViewById(R.id.confirm_container).performClick();
        // Sending uploads the picture and then the feedback; the activity finishing marks the end
        // of both.
        TestSupport.waitFor(() -> mActivity.isFinishing());
        assertEquals(mContext.getString(R.string.upload_data_success), ShadowToast.getTextOfLatestToast());
        List<Feedback> sent = myFeedback();
        assertEquals(1, sent.size());
        assertEquals("希望增加夜间模式", sent.get(0).info);
        // imgUrl holds a JSON array with one object per picture, giving its width, height and
        // stored address.
        JsonArray pictures = JsonParser.parseString(sent.get(0).imgUrl).getAsJsonArray();
        assertEquals(1, pictures.size());
        JsonObject uploaded = pictures.get(0).getAsJsonObject();
        // 40 and 30 match the PNG made above, so the reported size comes from the uploaded
        // picture.
        assertEquals(40, uploaded.get("width").getAsInt());
        assertEquals(30, uploaded.get("height").getAsInt());
        String url = uploaded.get("fileUrl").getAsString();
        assertTrue(url, url.startsWith(mStore.base + "cos/advice_feed_back/"));
        synchronized (mStore) {
            // Removing base plus cos/ from the address leaves the storage key, starting with
            // advice_feed_back/, which must exist among the store's files.
            assertNotNull("the picture is in the file storage", mStore.files.get(
                    url.substring((mStore.base + "cos/").length())));
        }
    }

    @Test
    public void refusesEmptyFeedbackAndSendsTextAlone() {
        // Text made only of spaces counts as empty: the hint toast shows, the activity stays open
        // and nothing is stored.
        type("   ");
        mActivity.findViewById(R.id.confirm_container).performClick();
        MineTestKit.settle();
        assertEquals(mContext.getString(R.string.feed_back_content_empty_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());
        assertTrue(myFeedback().isEmpty());

        type("客服回复很快");
        mActivity.findViewById(R.id.confirm_container).performClick();
        TestSupport.waitFor(() -> mActivity.isFinishing());
        assertEquals("客服回复很快", myFeedback().get(0).info);
        // Text without pictures is still sent, with an empty JSON array as imgUrl.
        assertEquals("[]", myFeedback().get(0).imgUrl);
    }
}
