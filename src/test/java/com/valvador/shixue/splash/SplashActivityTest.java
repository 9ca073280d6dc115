/*
 * Robolectric tests of the launch path into the app. setUp keeps the store's start-page list and
 * restorePages puts it back, since some tests replace it. launch checks that the launcher intent
 * resolves to SplashActivity before building it, next asserts the type of the next started screen,
 * and follow builds that screen from its intent. The tests cover the timed start picture, the case
 * with no start page, a tapped picture reaching its video through login and the main screen, and
 * an open-app link handled by the login screen.
 */
package com.valvador.shixue.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.XShiMainActivity;
import com.valvador.shixue.login.LoginActivity;
import com.valvador.shixue.main.modules.home.update.UpdateCheckTest;
import com.valvador.shixue.main.modules.home.update.UpdateService;
import com.valvador.shixue.stubserver.Ad;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen from the launcher, a tap on its picture, and the open-app link. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;
    private Store store;
    private List<Ad> seedPages;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = TestSupport.server().store();
        seedPages = store.startPages;
        TestSupport.forgetEarlierServices();
    }

    @After
    public void restorePages() {
        // Restores the original list reference; any list a test put in its place is dropped.
        store.startPages = seedPages;
    }

    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher entry is SplashActivity.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** The screen started next, which must be of this type. */
    private Intent next(Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the started screens in order.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private <T extends Activity> T follow(Class<T> type) {
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    @Test
    public void startPictureThenLoginScreen() {
        SplashActivity splash = launch();
        ImageView picture = splash.findViewById(R.id.iv_splash);
        TestSupport.waitFor(() -> picture.getDrawable() != null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_skip).getVisibility());

        // Still shown after 2 seconds and finishing by 3, so the picture's delay ends between
        // those times.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertFalse(splash.isFinishing());
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        next(LoginActivity.class);
    }

    @Test
    public void withoutStartPageGoesStraightOn() {
        // With an empty list the skip button stays hidden, and the splash moves on to login
        // without a timed wait.
        store.startPages = new ArrayList<>();
        SplashActivity splash = launch();
        TestSupport.waitFor(splash::isFinishing);
        assertEquals(View.GONE, splash.findViewById(R.id.tv_skip).getVisibility());
        next(LoginActivity.class);
    }

    @Test
    public void tappedPictureOpensItsPageOnceHomeTabHasLoaded() {
        // Logs in beforehand, yet the tapped picture still routes through LoginActivity.
        TestSupport.loginAs("13800000000", "abc123456");
        // A single start page, the first seeded one, so the tap target is known.
        store.startPages = Collections.singletonList(seedPages.get(0)); // video v1
        SplashActivity splash = launch();
        TestSupport.waitFor(() -> splash.findViewById(R.id.tv_skip).getVisibility() == View.VISIBLE);

        splash.findViewById(R.id.iv_splash).performClick();
        follow(LoginActivity.class);
        follow(XShiMainActivity.class);
        // kept until the reply has come: the update check holds the service only weakly
        ServiceController<UpdateService> update = Robolectric.buildService(UpdateService.class,
                UpdateCheckTest.nextCommand(UpdateService.CMD_CHECK_UPDATE)).create().startCommand(0, 1);
        // peekNextStartedActivity leaves the intent in place, so next() below still reads it.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("v1", next(TenCentSuperVideoPlayActivity.class).getStringExtra("id"));
        update.destroy();
    }

    @Test
    public void openAppLinkOpensItsPageAfterLogin() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("shixue://open?type=video&id=v2"));
        // The manifest sends the link to LoginActivity, which is then built with the link's intent
        // so it keeps its type and id.
        assertEquals(LoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, link).setup().get();

        ((EditText) login.findViewById(R.id.et_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc123456");
        // The agreement must be ticked before the login button is pressed.
        login.findViewById(R.id.iv_agree).performClick();
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor(login::isFinishing);

        follow(XShiMainActivity.class);
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // After login the main screen opens the linked video with the id from the link, v2.
        assertEquals("v2", next(TenCentSuperVideoPlayActivity.class).getStringExtra("id"));
    }
}
