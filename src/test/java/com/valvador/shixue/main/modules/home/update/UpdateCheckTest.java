/*
 * Drives the update check that the home tab starts, from the published version to the install
 * screen. Each test sets the version the test server publishes and opens the main screen, which
 * queues a check command. It then hands that queued intent to an UpdateService built by hand and
 * watches the home fragment's child dialogs. A newer version leads through the offer, a download
 * with progress text and an install intent, and a forced one hides cancel. An equal, absent or
 * already installed version shows no dialog, and the home tab follows the jump saved in
 * SplashJumpSp. The server's version is shared state, so it is saved before each test and restored
 * after; openHomeAndCheck must run before any later command is fed to mService.
 */
package com.valvador.shixue.main.modules.home.update;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.XShiMainActivity;
import com.valvador.shixue.main.modules.home.HomeScreensKit;
import com.valvador.shixue.main.modules.home.HomepageFragment;
import com.valvador.shixue.main.modules.home.update.dialog.UpdateHintDialogFragment;
import com.valvador.shixue.splash.sp.SplashJumpSp;
import com.valvador.shixue.stubserver.AppVersion;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check the home tab starts. The service's commands (check, download, install)
 * are delivered to UpdateService as the system would deliver the startService intents.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * The version the server published before the test; restoreVersion puts it back because
     * publishNewer and the null case overwrite the shared store.
     */
    private AppVersion mSeedVersion;
    /**
     * Built in openHomeAndCheck and reused through withIntent for the download and install
     * commands, so one service instance handles all three, as successive startService calls would
     * reach one running service.
     */
    private ServiceController<UpdateService> mService;
    /**
     * The home tab of the main screen; shownDialog searches only its child fragments, so it must
     * be set by openHomeAndCheck first.
     */
    private HomepageFragment mHome;

    @Before
    public void login() {
        HomeScreensKit.loginAsNewStudent();
        mSeedVersion = TestSupport.server().store().version;
        // Removes a package left by an earlier download, so the download test reads only bytes
        // written in its own run.
        new File(RuntimeEnvironment.getApplication().getExternalFilesDir("app_update"), "torlatix.apk").delete();
    }

    @After
    public void restoreVersion() {
        // Runs even when an assertion failed, so a published 0.0.3 or a null version does not
        // reach other tests sharing the server.
        TestSupport.server().store().version = mSeedVersion;
    }

    /** Opens the main screen (home tab) and lets UpdateService run the check it was sent. */
    private void openHomeAndCheck() {
        // nextCommand reads the check intent right after setup, so the home tab must have queued
        // it by the time the activity is resumed.
        XShiMainActivity main = Robolectric.buildActivity(XShiMainActivity.class).setup().get();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomepageFragment) mHome = (HomepageFragment) fragment;
        }
        // Robolectric does not run started services by itself, so the queued intent is taken here
        // and replayed as create then startCommand with flags 0 and startId 1.
        mService = Robolectric.buildService(UpdateService.class, nextCommand(UpdateService.CMD_CHECK_UPDATE)).create();
        mService.startCommand(0, 1);
    }

    /** The next startService intent for UpdateService, which must carry this command. */
    public static Intent nextCommand(int cmd) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        do {
            // Each call removes the head of the queue, so intents for other services are dropped
            // until one for UpdateService comes up.
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !UpdateService.class.getName().equals(intent.getComponent().getClassName()));
        // A wrong command fails with expected and actual values, -1 when the "cmd" extra is
        // missing; an empty queue leaves intent null, and this line then throws.
        assertEquals(cmd, intent.getIntExtra("cmd", -1));
        return intent;
    }

    private UpdateHintDialogFragment shownDialog() {
        for (Fragment fragment : mHome.getChildFragmentManager().getFragments()) {
            // A fragment counts only while its view exists and its dialog is showing, so one that
            // is added but not shown, or already dismissed, is skipped.
            if (fragment instanceof UpdateHintDialogFragment && fragment.getView() != null
                    && ((UpdateHintDialogFragment) fragment).getDialog().isShowing()) {
                return (UpdateHintDialogFragment) fragment;
            }
        }
        return null;
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** Publishes version 0.0.3 (whose package the server holds) on the stand-in server. */
    private static void publishNewer(boolean force) {
        Store store = TestSupport.server().store();
        AppVersion newer = new AppVersion();
        newer.version = "0.0.3";
        newer.info = "修复问题，提升速度";
        // Built from the store's base, so the download is served by the same server that publishes
        // the version.
        newer.url = store.base + "cos/app/shixue-0.0.3.apk";
        newer.type = "1";
        // The flag travels as the string "1" or "0"; "1" must hide cancel and make the dialog
        // uncancelable.
        newer.force = force ? "1" : "0";
        store.version = newer;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedWithProgressAndInstalled() throws Exception {
        publishNewer(false);

        openHomeAndCheck();
        // The check answers asynchronously, so the test polls until the offer dialog appears.
        TestSupport.waitFor(() -> shownDialog() != null);
        UpdateHintDialogFragment offer = shownDialog();
        // The version is shown with a "V" prefix, so the published "0.0.3" reads "V0.0.3".
        assertEquals("V0.0.3", text(offer, R.id.tv_new_version_name));
        assertEquals("修复问题，提升速度", text(offer, R.id.tv_update_info));
        assertEquals("立即更新", text(offer, R.id.tv_install_or_update));
        assertEquals(View.VISIBLE, offer.getView().findViewById(R.id.tv_cancel).getVisibility());

        TextView button = offer.getView().findViewById(R.id.tv_install_or_update);
        // The tap changes the button text at once and queues a download command, which is given to
        // the same service as startId 2.
        button.performClick();
        assertEquals("下载中...", button.getText().toString());
        mService.withIntent(nextCommand(UpdateService.CMD_START_DOWNLOAD)).startCommand(0, 2);
        // The end of the download shows a new dialog fragment, so waiting for one other than offer
        // marks completion; button still belongs to the old offer and keeps its last progress
        // text, 100%.
        TestSupport.waitFor(() -> shownDialog() != null && shownDialog() != offer);
        assertEquals("已下载100%", button.getText().toString());
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("app_update"), "torlatix.apk");
        // The file must hold exactly what the server holds for 0.0.3, which shows the service
        // saved the body under app_update/torlatix.apk.
        assertEquals("shixue 0.0.3 installation package (stand-in)",
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        UpdateHintDialogFragment install = shownDialog();
        assertEquals("立即安装", text(install, R.id.tv_install_or_update));
        // Tapping install queues the install command; the service must then start an ACTION_VIEW
        // activity with the package-archive type and a URI ending in the downloaded file's name.
        install.getView().findViewById(R.id.tv_install_or_update).performClick();
        mService.withIntent(nextCommand(UpdateService.CMD_INSTALL)).startCommand(0, 3);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().toString(), installer.getData().toString().endsWith("torlatix.apk"));
    }

    @Test
    public void aForcedUpdateCannotBeCancelled() {
        publishNewer(true);
        openHomeAndCheck();
        TestSupport.waitFor(() -> shownDialog() != null);
        UpdateHintDialogFragment offer = shownDialog();
        assertEquals("立即更新", text(offer, R.id.tv_install_or_update));
        assertEquals(View.GONE, offer.getView().findViewById(R.id.tv_cancel).getVisibility());
        // Beyond hiding cancel, the dialog itself must refuse to be dismissed by back or outside
        // touches.
        assertEquals(false, offer.isCancelable());
    }

    @Test
    public void theSameVersionOffersNothingAndGoesOnToTheStoredJump() {
        // A stored jump to video v1, which the home tab is expected to open once no update is
        // offered.
        new SplashJumpSp().save("{\"linkType\":\"1\",\"resourceType\":\"video\",\"resourceId\":\"v1\"}");
        // Empties the started-screen queue, so the poll below sees only what this check leads to.
        HomeScreensKit.clearStarted();

        openHomeAndCheck();
        // peek leaves the intent queued, so nextStarted below can still read its "id" extra.
        TestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && TenCentSuperVideoPlayActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Checked after the video opened, so no dialog was shown on the way there.
        assertNull(shownDialog());
        assertEquals("v1", HomeScreensKit.nextStarted().getStringExtra("id"));
    }

    @Test
    public void noPublishedVersionAlsoGoesOnToTheStoredJump() {
        // A null version means the server publishes nothing at all.
        TestSupport.server().store().version = null;
        new SplashJumpSp().save("{\"linkType\":\"1\",\"resourceType\":\"video\",\"resourceId\":\"v1\"}");
        HomeScreensKit.clearStarted();

        openHomeAndCheck();
        TestSupport.waitFor(UpdateCheckTest::storedVideoOpened);
        assertNull(shownDialog());
    }

    private static boolean storedVideoOpened() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && TenCentSuperVideoPlayActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void theInstalledVersionIsComparedNotAFixedOne() {
        Application app = RuntimeEnvironment.getApplication();
        // The installed versionName becomes "v0.0.3" while 0.0.3 is published; no dialog may
        // appear, so the check must read the installed version and treat "v0.0.3" and "0.0.3" as
        // equal.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "v0.0.3";
        publishNewer(false);
        new SplashJumpSp().save("{\"linkType\":\"1\",\"resourceType\":\"video\",\"resourceId\":\"v1\"}");
        HomeScreensKit.clearStarted();

        openHomeAndCheck();
        // Waits for either outcome, so a wrongly shown dialog fails at the assertion below instead
        // of ending in a timeout.
        TestSupport.waitFor(() -> storedVideoOpened() || shownDialog() != null);
        assertNull(shownDialog());
    }
}
