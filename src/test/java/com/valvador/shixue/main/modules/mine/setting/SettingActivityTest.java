package com.valvador.shixue.main.modules.mine.setting;

import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.mine.MineTestKit;
import com.valvador.shixue.main.modules.mine.about_app.AboutShiXueActivity;
import com.valvador.shixue.main.modules.mine.copyright_notice.CopyrightNoticeActivity;
import com.valvador.shixue.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.valvador.shixue.main.modules.mine.MineTestKit.nextStarted;
import static com.valvador.shixue.main.modules.mine.MineTestKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (version, cache size, clearing it, logging out) and the about and copyright pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The Robolectric application, used both for string resources and for the UserInfoManager
     * lookups.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Captured before logout because getCurrentLoginUser returns null afterwards, as the logout
     * test asserts, while that test still needs the token.
     */
    private UserInfo mUser;

    @Before
    public void logIn() {
        // Glide keeps one instance for the process; start from this test's app and its cache folder
        Glide.tearDown();
        MineTestKit.loginAsNewUser("设置用户");
        // Read back from UserInfoManager so mUser is the locally stored record, which carries
        // getAccess_token.
        mUser = UserInfoManager.getInstance(mContext).getCurrentLoginUser();
    }

    @After
    public void resetSchedulers() {
        // Also clears an io handler left by a cache test that failed before its own reset, so
        // later tests in the process get real schedulers.
        RxJavaPlugins.reset();
    }

    /**
     * Casts to TextView, so it only suits ids of text views; it returns the current text as a
     * String.
     */
    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsVersionAndCacheSizeAndClearsTheCache() throws IOException {
        // Writing 50 * 1024 = 51200 bytes into Glide's photo cache folder produces the "50.0k"
        // expected below (51200 / 1024 = 50.0).
        File cacheDir = Glide.getPhotoCacheDir(mContext);
        try (OutputStream out = new FileOutputStream(new File(cacheDir, "picture.0"))) {
            out.write(new byte[50 * 1024]);
        }
        // the size is measured on an io thread; hold it back to see the screen before it arrives
        TestScheduler io = new TestScheduler();
        // The handler ignores the default scheduler and returns the same TestScheduler for every
        // io request, so io work waits until triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("v0.0.2", text(activity, R.id.tv_version));

        // The size has not been delivered yet, so this first click only shows the calculating
        // toast instead of clearing.
        activity.findViewById(R.id.clear_cache_container).performClick();
        assertEquals(mContext.getString(R.string.calculate_cache_size_ing), ShadowToast.getTextOfLatestToast());

        // triggerActions runs the queued size measurement on this thread. The reset right after
        // lets the clearing work started by the next click run on a real io thread.
        io.triggerActions();
        RxJavaPlugins.reset();
        // The result is posted back to the screen after the io work, so the test polls until the
        // text is non-empty.
        TestSupport.waitFor(() -> text(activity, R.id.tv_cache_size).length() > 0);
        assertEquals("50.0k", text(activity, R.id.tv_cache_size));

        // The second click, now that a size is known, clears the cache; the test waits until the
        // label reads "0.0k".
        activity.findViewById(R.id.clear_cache_container).performClick();
        TestSupport.waitFor(() -> "0.0k".equals(text(activity, R.id.tv_cache_size)));
        assertEquals(mContext.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
        // A missing folder and an empty folder both count as a cleared cache.
        assertEquals(0, cacheDir.exists() ? cacheDir.listFiles().length : 0);
    }

    @Test
    public void logOutClearsTheStoredUserAndClosesSettings() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_exit).performClick();
        // settle lets the confirmation dialog appear before latestDialog is read; tapping its
        // confirm_exit_app text confirms the logout.
        MineTestKit.settle();
        tap(MineTestKit.latestDialog(), mContext.getString(R.string.confirm_exit_app));

        TestSupport.waitFor(activity::isFinishing);
        assertNull(UserInfoManager.getInstance(mContext).getCurrentLoginUser());
        Store store = TestSupport.server().store();
        // The store is read under its own monitor, as every store access in these tests is.
        synchronized (store) {
            // The old token no longer finds a user on the server, so logout reached the server as
            // well as clearing the local record.
            assertNull("the token is revoked", store.userByToken(mUser.getAccess_token()));
        }
    }

    @Test
    public void aboutAndCopyrightShowTheirAgreementPages() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.about_container).performClick();
        // nextStarted takes the intent of the screen started by the click, so each row's target is
        // checked separately.
        assertEquals(AboutShiXueActivity.class.getName(), nextStarted().getComponent().getClassName());
        settings.findViewById(R.id.copyright_container).performClick();
        assertEquals(CopyrightNoticeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Each screen is built directly rather than from the captured intent; the test waits for
        // web_view because it may not exist right after setup.
        AboutShiXueActivity about = Robolectric.buildActivity(AboutShiXueActivity.class).setup().get();
        TestSupport.waitFor(() -> about.findViewById(R.id.web_view) != null);
        String aboutUrl = shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Only the path suffix is compared, so the host the page is loaded from does not matter;
        // the URL is the failure message.
        assertTrue(aboutUrl, aboutUrl.endsWith("cos/agree/aboutShixue.html"));

        CopyrightNoticeActivity copyright = Robolectric.buildActivity(CopyrightNoticeActivity.class).setup().get();
        TestSupport.waitFor(() -> copyright.findViewById(R.id.web_view) != null);
        String copyrightUrl = shadowOf((WebView) copyright.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(copyrightUrl, copyrightUrl.endsWith("cos/agree/copyrightNotice.html"));
    }
}
