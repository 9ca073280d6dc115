/*
 * Exercises the profile edit screen in Robolectric against the test server. setUp fills in a
 * student's profile in the server's store and logs in as that student. Each test opens
 * SaveOrModifyPersonActivity through open(), which waits until the name field shows the loaded
 * profile, then drives pickers and dialogs and checks both the screen and the store. The dialog
 * helpers poll the latest shown dialog because pickers appear after the click is handled. A save
 * counts as done once the success dialog has appeared and the screen has finished two seconds
 * later.
 */
package com.valvador.shixue.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shixue.lib_imagepicker.ImagePicker;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.login.vo.response.MobileEditResponse;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The profile screen loads the profile, edits every field and saves it; its organisation search. */
@RunWith(RobolectricTestRunner.class)
public class SaveOrModifyPersonActivityTest {
    /**
     * Application context used to build intents and read string resources.
     */
    private Application app;
    /**
     * The server-side record of the logged-in student; tests read it after a save to see what the
     * screen sent.
     */
    private User user;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Accounts.addStudent returns the phone number it registered, which is then the key for
        // looking the user up and for logging in.
        String phone = Accounts.addStudent("abc123456");
        Store store = TestSupport.server().store();
        // The profile fields are changed while holding the store's lock, as every other store
        // access in these tests does, so the server reads a consistent user.
        synchronized (store) {
            user = store.userByPhone(phone);
            user.nickName = "小红";
            user.birthday = "2001-02-03";
            user.province = "北京市";
            user.city = "北京市";
            user.district = "海淀区";
            user.job = "学生";
            user.introduce = "爱好音乐";
            user.hobby = "书法";
        }
        // Login comes after the profile is filled, so the screen loads the seeded values when it
        // opens.
        TestSupport.loginAs(phone, "abc123456");
    }

    /**
     * Builds the screen through the full lifecycle and blocks until et_name is non-empty, which
     * shows the profile request has returned and been bound.
     */
    private SaveOrModifyPersonActivity open() {
        SaveOrModifyPersonActivity activity = Robolectric.buildActivity(SaveOrModifyPersonActivity.class,
                new Intent(app, SaveOrModifyPersonActivity.class)).setup().get();
        TestSupport.waitFor(() -> text(activity, R.id.et_name).length() > 0);
        return activity;
    }

    /**
     * Reads the displayed text of any TextView subclass, EditText included, as a plain String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog that is now shown and holds the view id. */
    private static Dialog dialogWith(int id) {
        // The same dialog must be checked for showing and for holding the id, because an earlier
        // dialog can still be the latest one while the new one is being built.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The view showing this text in the dialog that is now shown. */
    private static View inDialog(String text) {
        // Waits until the latest showing dialog has a view with exactly this text, so a tap is not
        // tried before the dialog's content exists.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search in child order; the first match wins, so with duplicate texts the one
     * laid out earliest is returned.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** What a finished swipe on a wheel does: a new value, then the change callback. */
    private static void swipe(NumberPicker column, int value) {
        // NumberPicker.setValue does not call the value-change listener, so the listener
        // Robolectric recorded is called by hand with the old and new values, as a real swipe
        // would.
        int old = column.getValue();
        column.setValue(value);
        shadowOf(column).getOnValueChangeListener().onValueChange(column, old, value);
    }

    /** Waits for the "saved" dialog, then for the 2 s after which the screen closes. */
    private static void waitUntilSavedAndClosed(Activity activity) {
        // The success text appears in a dialog, so waiting for it also waits for the save request
        // to return.
        inDialog(activity.getString(R.string.person_info_save_success));
        // Advancing the main looper clock by two seconds runs the delayed close without sleeping.
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void profileIsLoadedEditedAndSaved() {
        SaveOrModifyPersonActivity activity = open();
        assertEquals(user.phone, text(activity, R.id.et_phone));
        assertEquals("北京市北京市海淀区", text(activity, R.id.tv_region_input));
        assertEquals("2001-02-03", text(activity, R.id.tv_birthday_input));
        // The counter shows characters left out of 40: the seeded introduction has 4 characters,
        // so 40 - 4 = 36.
        assertEquals("36", text(activity, R.id.tv_count));

        ((EditText) activity.findViewById(R.id.et_name)).setText("小红红");
        // Choosing the woman icon is what the store later holds as sex "2".
        activity.findViewById(R.id.iv_sexy_woman).performClick();

        activity.findViewById(R.id.tv_birthday_input).performClick();
        // Submitting the date picker unchanged gives today's date, so the picker opens on today
        // rather than on the stored birthday.
        dialogWith(R.id.picker_view_tv_submit).findViewById(R.id.picker_view_tv_submit).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(activity, R.id.tv_birthday_input));

        activity.findViewById(R.id.tv_region_input).performClick();
        Dialog region = dialogWith(R.id.picker_view_columns);
        ViewGroup columns = region.findViewById(R.id.picker_view_columns);
        // Column 1 is the city wheel; it is moved before the province to check that the province
        // change then resets it.
        swipe((NumberPicker) columns.getChildAt(1), 1);
        // the cities and districts follow the province: 北京市 has one city, so the city goes back to it
        swipe((NumberPicker) columns.getChildAt(0), 1);
        ((NumberPicker) columns.getChildAt(2)).setValue(1);
        // The district wheel was set without a callback, so this submit must read the wheels'
        // current values for the result to include 朝阳区.
        region.findViewById(R.id.picker_view_tv_submit).performClick();
        assertEquals("北京市北京市朝阳区", text(activity, R.id.tv_region_input));

        activity.findViewById(R.id.tv_identity_input).performClick();
        // The identity dialog is a single NumberPicker; index 1 is what the screen shows as 教师.
        Dialog identity = dialogWith(R.id.single_pick_np);
        ((NumberPicker) identity.findViewById(R.id.single_pick_np)).setValue(1);
        identity.findViewById(R.id.single_pick_tv_save).performClick();
        assertEquals("教师", text(activity, R.id.tv_identity_input));

        // Tapping the parent row of 音乐 adds it to the already held 书法, and the choices are joined
        // with a comma.
        activity.findViewById(R.id.tv_hobby_input).performClick();
        ((View) inDialog("音乐").getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        assertEquals("书法,音乐", text(activity, R.id.tv_hobby_input));

        EditText introduction = activity.findViewById(R.id.et_introduction);
        // The text is longer than 40 characters; the field keeps only the first 40 and the counter
        // drops to 0.
        introduction.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的");
        assertEquals(40, introduction.getText().length());
        assertEquals("0", text(activity, R.id.tv_count));

        // tv_right is the save action; everything edited above goes in one request.
        activity.findViewById(R.id.tv_right).performClick();
        waitUntilSavedAndClosed(activity);
        assertEquals("小红红", user.nickName);
        assertEquals("2", user.sex);
        assertEquals(today, user.birthday);
        assertEquals("北京市北京市朝阳区", user.province + user.city + user.district);
        assertEquals("教师", user.job);
        assertEquals("书法,音乐", user.hobby);
        // The saved introduction equals the cut 40-character text, not the longer string that was
        // typed in.
        assertEquals(introduction.getText().toString(), user.introduce);
    }

    @Test
    public void aProfileWithoutRegionShowsTheRegionHint() {
        synchronized (TestSupport.server().store()) {
            // With no province, city or district, the region field must fall back to its hint
            // string.
            user.province = user.city = user.district = null;
        }
        assertEquals(app.getString(R.string.region_text_input_hint), text(open(), R.id.tv_region_input));
    }

    @Test
    public void authorityIsPickedFromTheOrganisationsFoundByName() {
        SaveOrModifyPersonActivity activity = open();
        activity.findViewById(R.id.tv_authority_input).performClick();
        // The authority field starts CheckUserAuthorityActivity for a result, and the recorded
        // intent is used to build that screen here.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        CheckUserAuthorityActivity search = Robolectric.buildActivity(CheckUserAuthorityActivity.class, asked.intent).setup().get();
        RecyclerView found = search.findViewById(R.id.rv_authority);
        // With no search text the list holds all 4 organisations the server knows.
        TestSupport.waitFor(() -> found.getAdapter().getItemCount() == 4);

        ((EditText) search.findViewById(R.id.et_authority)).setText("书香");
        // Typing 书香 filters the list down to the 2 organisations that match.
        TestSupport.waitFor(() -> found.getAdapter().getItemCount() == 2);
        // A short idle lets the RecyclerView lay out the filtered rows before one of them is
        // searched for by text.
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        ((View) find(found, "书香书画培训中心").getParent()).performClick();
        // Picking a row ends the search screen with its result set.
        assertTrue(search.isFinishing());
        // Robolectric does not pass results between activities, so the search screen's result code
        // and intent are handed to the profile screen by hand.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("书香书画培训中心", text(activity, R.id.tv_authority_input));
    }

    @Test
    public void pickedAvatarIsCompressedUploadedAndSaved() throws Exception {
        // The picked image is written into the app's cache directory so the app can read it back
        // by path.
        File picked = new File(app.getCacheDir(), "picked.png");
        BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same random-noise pixels each run; noise makes the PNG large, so
        // any compression the app applies gives a smaller upload.
        Random random = new Random(1);
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 600; y++) {
                image.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        ImageIO.write(image, "png", picked);

        // Granting camera and storage permissions up front lets the avatar chooser open without a
        // runtime permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        SaveOrModifyPersonActivity activity = open();
        activity.findViewById(R.id.iv_head).performClick();
        inDialog("从相册选择").performClick();
        // Choosing the album starts the image picker for a result, which is answered with the path
        // list the picker would return.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getAbsolutePath());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_ITEMS, paths));

        activity.findViewById(R.id.tv_right).performClick();
        waitUntilSavedAndClosed(activity);
        String base = TestSupport.server().store().base;
        assertTrue(user.avatar, user.avatar.startsWith(base + "cos/avator/"));
        // The file key in the store is the avatar URL with base + "cos/" cut off, e.g. "avator/…"
        // for a URL under base + "cos/avator/".
        long uploaded = TestSupport.server().store().files.get(user.avatar.substring((base + "cos/").length())).bytes.length;
        assertTrue("the upload is the compressed picture", uploaded < picked.length());
    }

    @Test
    public void leavingWithEmptyFieldsAsksThenSaves() {
        SaveOrModifyPersonActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_name)).setText("小蓝");
        // v_left is the back action; the seeded profile still lacks some required fields, so
        // leaving asks instead of closing.
        activity.findViewById(R.id.v_left).performClick();

        Dialog ask = dialogWith(R.id.btn_negative);
        assertEquals(activity.getString(R.string.person_info_edit_no_finish),
                ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(activity.isFinishing());
        // The negative button of the unfinished-edit dialog saves and closes, as the assertions
        // that follow require.
        ask.findViewById(R.id.btn_negative).performClick();
        waitUntilSavedAndClosed(activity);
        assertEquals("小蓝", user.nickName);
    }

    @Test
    public void leavingWithoutRegionAsks() {
        synchronized (TestSupport.server().store()) {
            // Avatar, organisation and sex are filled so that the missing region is the only gap,
            // and it alone must make leaving ask.
            user.province = user.city = user.district = null;
            user.avatar = TestSupport.server().store().base + "cos/avator/head.png";
            user.org = "书香书画培训中心";
            user.sex = "1";
        }
        SaveOrModifyPersonActivity activity = open();
        activity.findViewById(R.id.v_left).performClick();

        Dialog ask = dialogWith(R.id.btn_negative);
        assertEquals(activity.getString(R.string.person_info_edit_no_finish),
                ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedSaveKeepsTheScreenOpen() {
        SaveOrModifyPersonActivity activity = open();
        // A refused save is fed straight into the screen's response callback, so no request to the
        // server is made.
        MobileEditResponse refused = new MobileEditResponse();
        refused.code = 500;
        refused.msg = "保存失败";
        activity.onMobileEditReturned(refused);
        // The same two seconds a successful save waits before closing pass here, to show the
        // screen stays open after a refusal.
        shadowMainLooper().idleFor(Duration.ofSeconds(2));

        assertFalse(activity.isFinishing());
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }
}
