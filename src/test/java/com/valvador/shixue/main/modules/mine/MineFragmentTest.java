/*
 * Checks the mine tab of the main screen against a user created just for each test: the profile
 * head, where each menu entry leads, and how the name line falls back and shortens. Each test
 * creates its user through MineTestKit and edits its server fields under the store's lock.
 * openMineTab then starts XShiMainActivity, switches to the tab, waits for the name to load and
 * clears screens started so far, so each tap is measured alone. closeMainScreen destroys the
 * activity after every test that opened it.
 */
package com.valvador.shixue.main.modules.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.XShiMainActivity;
import com.valvador.shixue.login.SaveOrModifyPersonActivity;
import com.valvador.shixue.login.event.RefreshPersonInfoEvent;
import com.valvador.shixue.main.modules.mine.care.MyCareActivity;
import com.valvador.shixue.main.modules.mine.collection.MyCollectionActivity;
import com.valvador.shixue.main.modules.mine.extension_center.ExtensionCenterActivity;
import com.valvador.shixue.main.modules.mine.feed_back.FeedBackActivity;
import com.valvador.shixue.main.modules.mine.my_credentials.MyCredentialsActivity;
import com.valvador.shixue.main.modules.mine.order.AllOrderActivity;
import com.valvador.shixue.main.modules.mine.setting.SettingActivity;
import com.valvador.shixue.main.modules.mine.study_record.StudyRecordActivity;
import com.valvador.shixue.stubserver.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.valvador.shixue.main.modules.mine.MineTestKit.clearStarted;
import static com.valvador.shixue.main.modules.mine.MineTestKit.nextStarted;
import static com.valvador.shixue.main.modules.mine.MineTestKit.nextStartedClass;
import static com.valvador.shixue.main.modules.mine.MineTestKit.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab of the main screen, its profile head and its menu. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * The application context resolves the menu labels and reads the local user database.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    private ActivityController<XShiMainActivity> mMain;

    @After
    public void closeMainScreen() {
        // the tab stays subscribed to the app-wide event bus until its screen is destroyed
        if (mMain != null) mMain.pause().stop().destroy();
    }

    /** Starts the main screen, taps the mine tab and waits for the profile. */
    private View openMineTab() {
        mMain = Robolectric.buildActivity(XShiMainActivity.class).setup();
        XShiMainActivity main = mMain.get();
        // bm_mine switches to the mine tab; settle lets the fragment transaction and first layout
        // run before the fragments are searched.
        main.findViewById(R.id.bm_mine).performClick();
        MineTestKit.settle();
        View page = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) page = fragment.getView();
        }
        // A final copy of page, which is reassigned in the loop, so the lambda below can capture
        // it.
        View mine = page;
        // The name is filled only after the profile arrives from the server, so non-empty text
        // marks the load as done.
        TestSupport.waitFor(() -> text(mine, R.id.tv_name).length() > 0);
        MineTestKit.settle();
        // Screens started while opening are dropped, so each menu assertion sees only what its own
        // tap started.
        clearStarted();
        return mine;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int drawableOf(View root, int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so icons are
        // compared by resource id rather than by pixels.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheProfileAndEachMenuItemOpensItsScreen() {
        User user = MineTestKit.loginAsNewUser("书法爱好者");
        // The server reads the store from its own thread, so the user is edited under the store's
        // lock.
        synchronized (TestSupport.server().store()) {
            user.introduce = "每天练字一小时";
            // "1" must show the iv_flag_sign badge; newUser's "0" hides it, as the next test
            // checks.
            user.authentication = "1";
        }
        View page = openMineTab();

        assertEquals("书法爱好者", text(page, R.id.tv_name));
        assertEquals("每天练字一小时", text(page, R.id.tv_introduction));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_flag_sign).getVisibility());
        // newUser sets sex "1", which shows the boy icon; "2" in the next test shows the girl
        // icon.
        assertEquals(R.drawable.ic_boy_statsus, drawableOf(page, R.id.iv_sexy));
        // The loaded nickname must also reach the local user database read through
        // UserInfoManager.
        assertEquals("书法爱好者", UserInfoManager.getInstance(mContext).getCurrentLoginUser().getNickName());

        // LinkedHashMap keeps insertion order, so entries are tapped in this order, and each
        // failure message names the label tapped.
        Map<Integer, Class<?>> menu = new LinkedHashMap<>();
        menu.put(R.string.mine_setting, SettingActivity.class);
        menu.put(R.string.text_my_work, MineLiveActivity.class);
        menu.put(R.string.mine_invite, ExtensionCenterActivity.class);
        menu.put(R.string.my_concerns, MyCareActivity.class);
        menu.put(R.string.study_history, StudyRecordActivity.class);
        menu.put(R.string.my_account, MyAccountActivity.class);
        menu.put(R.string.all_order, AllOrderActivity.class);
        menu.put(R.string.my_collection, MyCollectionActivity.class);
        menu.put(R.string.mine_notification, MyNotificationActivity.class);
        menu.put(R.string.mine_feed_back, FeedBackActivity.class);
        for (Map.Entry<Integer, Class<?>> item : menu.entrySet()) {
            tap(page, mContext.getString(item.getKey()));
            assertEquals(mContext.getString(item.getKey()), item.getValue().getName(), nextStartedClass());
        }
        // Checked apart from the map because its intent must also carry the label as the "title"
        // extra.
        tap(page, mContext.getString(R.string.my_credentials));
        Intent credentials = nextStarted();
        assertEquals(MyCredentialsActivity.class.getName(), credentials.getComponent().getClassName());
        assertEquals(mContext.getString(R.string.my_credentials), credentials.getStringExtra("title"));
        // iv_right in the profile head must open the profile editor.
        page.findViewById(R.id.iv_right).performClick();
        assertEquals(SaveOrModifyPersonActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void withoutANicknameShowsTheMaskedPhoneAndCutsALongNickname() {
        User user = MineTestKit.loginAsNewUser("");
        synchronized (TestSupport.server().store()) {
            user.sex = "2";
        }
        View page = openMineTab();
        // With an empty nickname the phone is shown with its fourth to seventh digits masked:
        // "13712345678" shows as "137****5678".
        assertEquals(user.phone.substring(0, 3) + "****" + user.phone.substring(7), text(page, R.id.tv_name));
        assertEquals(View.GONE, page.findViewById(R.id.iv_flag_sign).getVisibility());
        assertEquals(R.drawable.ic_girl_statsus, drawableOf(page, R.id.iv_sexy));

        synchronized (TestSupport.server().store()) {
            user.nickName = "一二三四五六七八九十";
        }
        // The event makes the tab reload the profile; the ten-character nickname is cut to its
        // first eight characters followed by "...".
        EventBus.getDefault().post(new RefreshPersonInfoEvent());
        TestSupport.waitFor(() -> text(page, R.id.tv_name).endsWith("..."));
        assertEquals("一二三四五六七八...", text(page, R.id.tv_name));
    }

    @Test
    public void withoutANicknameShowsAShortUserNameAsItIs() {
        User user = MineTestKit.newUser("");
        synchronized (TestSupport.server().store()) {
            // Dropping the "137" prefix leaves eight digits, which the name line must show
            // unmasked; login follows, so the app logs in with the short phone.
            user.phone = user.phone.substring(3);
        }
        TestSupport.loginAs(user.phone, user.password);
        View page = openMineTab();
        assertEquals(user.phone, text(page, R.id.tv_name));
    }
}
