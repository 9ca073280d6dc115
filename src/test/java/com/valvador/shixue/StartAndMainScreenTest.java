/*
 * Drives the app's screens under Robolectric against the server from TestSupport. It covers the
 * launcher path to the login or main screen, the main screen's tabs, back handling, profile
 * refresh, push handling and resource jumps, the floating live window, logout on a rejected token,
 * and entry without login. Screens are opened by calling their static start helpers on a plain
 * host activity, reading the queued Intent with nextStarted(), and building that activity from it.
 * Calls on the server's Store are made while holding its lock. After each test the process-wide
 * floating window and live engine are torn down.
 */
package com.valvador.shixue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torlatix.lib_db.db.entity.SystemMessageInfo;
import com.torlatix.lib_db.db.entity.UserInfo;
import com.torlatix.lib_db.db.table_manager.SystemMessageInfoManager;
import com.torlatix.lib_db.db.table_manager.UserInfoManager;
import com.shixue.zego.ZegoSkd;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.login.LoginActivity;
import com.valvador.shixue.main.modules.ask.AskAnswerFragment;
import com.valvador.shixue.main.modules.fen_lei.AlbumListActivity;
import com.valvador.shixue.main.modules.fen_lei.AreaTestViews;
import com.valvador.shixue.main.modules.fen_lei.FenLeiFragment;
import com.valvador.shixue.main.modules.home.HomepageFragment;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.main.modules.mine.MineFragment;
import com.valvador.shixue.main.modules.my_study.MyStudyFragment;
import com.valvador.shixue.main.modules.shi_xiu.ShiXiuFragment;
import com.valvador.shixue.sp.RedPointSp;
import com.valvador.shixue.stubserver.Room;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;
import com.valvador.shixue.widget.floatview.EnFloatingView;
import com.valvador.shixue.widget.floatview.FloatingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (launcher → start screen → login screen), the main screen (tabs, back, profile refresh,
 * push, resource jumps), the floating live window of every screen, the logout on a 401 and entering
 * without login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndMainScreenTest {
    /**
     * Credentials that TestSupport.loginAs uses; profileRefreshReachesStoredUser looks the same
     * phone number up in the server's store.
     */
    private static final String STUDENT = "13800000000";
    private static final String PASSWORD = "abc123456";

    private Application app;
    /** The screen the tests start other screens from, as the app's screens do. */
    private Activity host;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.forgetEarlierServices();
        app = RuntimeEnvironment.getApplication();
        // A bare activity that serves only as the context for start helpers; the intents they
        // start are read back with nextStarted().
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void closeFloatingWindow() {
        // FloatingView and the live engine are process-wide: leave no small window to later tests.
        FloatingView.get().setShowState(false);
        FloatingView.get().setWebMode(false);
        FloatingView.get().remove();
        ZegoSkd.getInstance().manualDestroyEngine();
        // Waiting until getView() is null keeps the next test from meeting this test's window.
        TestSupport.waitFor(() -> FloatingView.get().getView() == null);
    }

    @Test
    public void launcherShowsLoginScreen() throws Exception {
        // launch() returns the screen the start screen went on to; with nobody stored it is the
        // login screen, and nothing further is queued.
        Activity activity = launch();

        assertTrue(activity instanceof LoginActivity);
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_account).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login).getVisibility());
        assertNull(nextStarted());
    }

    @Test
    public void launcherWithStoredUserGoesToMainScreen() throws Exception {
        TestSupport.loginAs(STUDENT, PASSWORD);

        // Here the screen reached after the start screen finishes at once and queues the main
        // screen.
        Activity activity = launch();

        assertTrue(activity.isFinishing());
        assertEquals(XShiMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tabsShowTheirFragments() {
        TestSupport.loginAs(STUDENT, PASSWORD);
        XShiMainActivity main = startMain();
        assertTrue(shownTab(main) instanceof HomepageFragment);
        assertTrue(main.findViewById(R.id.bm_home_main).isSelected());

        // Menus in click order, matched by index to the fragment each must show; ending with the
        // home tab also checks the return to the first tab.
        int[] menus = {R.id.bm_fen_lei, R.id.bm_my_study, R.id.bm_shi_xiu, R.id.bm_ask_answer, R.id.bm_mine,
                R.id.bm_home_main};
        Class<?>[] fragments = {FenLeiFragment.class, MyStudyFragment.class, ShiXiuFragment.class,
                AskAnswerFragment.class, MineFragment.class, HomepageFragment.class};
        for (int i = 0; i < menus.length; i++) {
            main.findViewById(menus[i]).performClick();
            TestSupport.waitFor(() -> true);
            assertTrue(fragments[i].getSimpleName(), fragments[i].isInstance(shownTab(main)));
            // Exactly the clicked menu is selected, and every other menu must be unselected.
            for (int menu : menus) {
                assertEquals(menu == menus[i], main.findViewById(menu).isSelected());
            }
        }
    }

    @Test
    public void loadedCategoryTabKeepsItsChoiceOnReturn() {
        TestSupport.loginAs(STUDENT, PASSWORD);
        XShiMainActivity main = startMain();
        main.findViewById(R.id.bm_fen_lei).performClick();
        TestSupport.waitFor(() -> true);
        FenLeiFragment fenLei = (FenLeiFragment) shownTab(main);
        // The tap below needs the category list loaded and laid out first.
        TestSupport.waitFor(fenLei::isLoadSuccess);
        AreaTestViews.settle();
        // This first-column choice must still decide the second column after the tab switch below.
        AreaTestViews.tap(main.findViewById(R.id.rv_first_column), "绘画");

        main.findViewById(R.id.bm_home_main).performClick();
        main.findViewById(R.id.bm_fen_lei).performClick();
        // Returning to the tab may show a dialog, so the check waits until none is showing.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        AreaTestViews.settle();
        assertEquals(Arrays.asList("国画", "山水画"),
                AreaTestViews.texts(main.findViewById(R.id.rv_second_column), R.id.tv_column));
    }

    // S2
    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        TestSupport.loginAs(STUDENT, PASSWORD);
        XShiMainActivity main = startMain();
        String hint = app.getString(R.string.back_press_once_more_to_exit);

        // The first press only shows the hint and keeps the screen open.
        main.onBackPressed();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // A second press after more than two seconds only asks again.
        Thread.sleep(2100);
        // Clearing the toast record makes the next assertion see a toast shown by this press, not
        // by the first one.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Pressed straight after the previous press, inside the two seconds, this press finishes
        // the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void profileRefreshReachesStoredUser() {
        UserInfo loggedIn = TestSupport.loginAs(STUDENT, PASSWORD);
        // Login alone stores no nickname, so a non-null nickname later shows that the refresh ran.
        assertNull(loggedIn.getNickName());
        User user;
        Store store = TestSupport.server().store();
        // The Store is shared with the server, so it is read under its lock.
        synchronized (store) {
            user = store.userByPhone(STUDENT);
        }

        startMain();

        // Starting the main screen sends the profile request; the poll ends once the stored user
        // has a nickname.
        TestSupport.waitFor(() -> currentUser().getNickName() != null);
        UserInfo stored = currentUser();
        // Id and token are those from login: the refresh fills in profile fields without replacing
        // the login data.
        assertEquals(loggedIn.getUser_id(), stored.getUser_id());
        assertEquals(loggedIn.getAccess_token(), stored.getAccess_token());
        assertEquals(user.nickName, stored.getNickName());
        assertEquals(user.avatar, stored.getHeadImage());
        // A profile field the server leaves empty is stored as "".
        assertEquals(user.org == null ? "" : user.org, stored.getOrg());
    }

    @Test
    public void systemPushIsStoredAndLightsRedDot() {
        UserInfo user = TestSupport.loginAs(STUDENT, PASSWORD);
        XShiMainActivity main = startMain();
        // The red dot starts hidden for a freshly logged-in user.
        View dot = main.findViewById(R.id.frg_index_tv_msg_dot);
        assertEquals(View.GONE, dot.getVisibility());

        // Type "2" marks a system message; its extras give the stored fields checked below, bound
        // to the logged-in user's id.
        deliverPush(pushOf("m-s4", "2"));

        List<SystemMessageInfo> messages = SystemMessageInfoManager.getInstance(app).query();
        assertEquals(1, messages.size());
        SystemMessageInfo message = messages.get(0);
        assertEquals("m-s4", message.getMessageId());
        assertEquals(user.getUser_id(), message.getUserId());
        assertEquals("video", message.getEntryType());
        assertEquals("v1", message.getResourceId());
        assertEquals("新课上线", message.getContent());
        // A stored push starts with read status 1 and also sets the saved red-point flag.
        assertEquals(1, message.getReadStatus());
        assertTrue(new RedPointSp().get());
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    @Test
    public void pushOtherThanSystemIsNotStored() {
        TestSupport.loginAs(STUDENT, PASSWORD);
        XShiMainActivity main = startMain();
        View dot = main.findViewById(R.id.frg_index_tv_msg_dot);

        // Without extras nothing is stored and the dot keeps its saved state.
        deliverPush(new UMessage());
        assertEquals(View.GONE, dot.getVisibility());

        // Another type lights the dot but is not kept as a system message.
        deliverPush(pushOf("m-other", "1"));
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertTrue(SystemMessageInfoManager.getInstance(app).query().isEmpty());
    }

    @Test
    public void eachResourceTypeOpensItsScreen() {
        TestSupport.loginAs(STUDENT, PASSWORD);

        // Each case compares the main screen's jump with the intent the target's own start helper
        // builds, so the component and all extras must match. The order of the calls matters,
        // because nextStarted() consumes each queued intent.
        Intent jump = jumpFromMain("video", "v1");
        TenCentSuperVideoPlayActivity.start(host, "v1", "video");
        assertSameIntent(nextStarted(), jump);

        jump = jumpFromMain("text", "t1");
        ImageTextDetailActivity.start(host, "t1", "text");
        assertSameIntent(nextStarted(), jump);

        jump = jumpFromMain("video_album", "a1");
        AlbumListActivity.start(host, "a1", "video_album");
        assertSameIntent(nextStarted(), jump);

        // Type mobile maps to the portrait live screen and web to LivePullLandscapeActivity, each
        // given only the room id.
        jump = jumpFromMain("mobile", "r1");
        LivePullActivity.start(host, "r1");
        assertSameIntent(nextStarted(), jump);

        jump = jumpFromMain("web", "r2");
        LivePullLandscapeActivity.start(host, "r2");
        assertSameIntent(nextStarted(), jump);

        // An unknown type or a missing id opens nothing.
        assertNull(jumpFromMain("audio", "x1"));
        assertNull(jumpFromMain("video", ""));
    }

    @Test
    public void floatingWindowCloseLeavesTheRoom() {
        UserInfo user = TestSupport.loginAs(STUDENT, PASSWORD);
        XShiMainActivity main = watchLiveThenGoBack();
        EnFloatingView window = FloatingView.get().getView();
        // The window is attached to the main screen's content view, with its close button showing.
        assertSame(main.findViewById(android.R.id.content), window.getParent());
        assertEquals(View.VISIBLE, window.getIvClose().getVisibility());

        // Closing must also leave the room on the server, which the wait checks through the room's
        // viewer list.
        window.getIvClose().performClick();

        TestSupport.waitFor(() -> !isViewer("r1", user.getUser_id()));
        // Afterwards the window is detached, and neither the show state nor the engine's
        // small-window flag is set.
        assertNull(window.getParent());
        assertFalse(FloatingView.get().isShowState());
        assertFalse(ZegoSkd.getInstance().isSmallWin());
    }

    @Test
    public void floatingWindowTapReopensLiveScreen() {
        TestSupport.loginAs(STUDENT, PASSWORD);
        watchLiveThenGoBack();
        EnFloatingView window = FloatingView.get().getView();

        // A DOWN and an UP at the same time and point, with no move in between, form a tap.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));

        // The reopened intent is taken first; LivePullActivity.start then queues the expected one
        // for comparison.
        Intent reopened = nextStarted();
        LivePullActivity.start(host, "r1");
        assertSameIntent(nextStarted(), reopened);
    }

    @Test
    public void expiredTokenLogsOutAndOpensLogin() {
        UserInfo user = TestSupport.loginAs(STUDENT, PASSWORD);
        Store store = TestSupport.server().store();
        synchronized (store) {
            // Dropping the token from the server's store makes the server reject the stored user's
            // requests.
            store.tokens.remove(user.getAccess_token());
        }

        startMain();

        // The rejected profile request clears the stored user, and then the login screen is
        // started with FLAG_ACTIVITY_CLEAR_TASK.
        TestSupport.waitFor(() -> currentUser() == null);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void enterDirectlyShowsMainScreenWithoutUser() {
        // Built directly, with no user stored.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.iv_direct_into).performClick();

        assertTrue(login.isFinishing());
        Intent intent = nextStarted();
        assertEquals(XShiMainActivity.class.getName(), intent.getComponent().getClassName());
        XShiMainActivity main = Robolectric.buildActivity(XShiMainActivity.class, intent).setup().get();
        assertTrue(shownTab(main) instanceof HomepageFragment);
        // The server refuses the profile without a token; with nobody stored that opens no login.
        long end = System.currentTimeMillis() + 500;
        // Half a second of real time passes while polling, which gives the refused reply time to
        // arrive before the two checks.
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(currentUser());
        assertNull(nextStarted());
    }

    /** Starts the launcher's start screen and, once it has gone on, the screen it started. */
    private Activity launch() throws ClassNotFoundException {
        // The launcher intent names the start screen; its class is loaded by name from the
        // intent's component.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        // Each poll advances the main looper by one second, so the start screen's timed step runs
        // without waiting in real time.
        TestSupport.waitFor(() -> {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
            return splash.isFinishing();
        });
        // The intent the start screen queued decides which screen is built next.
        Intent next = nextStarted();
        Activity activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        TestSupport.waitFor(() -> true);
        return activity;
    }

    private XShiMainActivity startMain() {
        // nextStarted() picks up the intent that start() queued from the host.
        XShiMainActivity.start(host, false);
        XShiMainActivity main = Robolectric.buildActivity(XShiMainActivity.class, nextStarted()).setup().get();
        TestSupport.waitFor(() -> true);
        return main;
    }

    /** Starts the main screen for the resource and returns the screen it opened, or null. */
    private Intent jumpFromMain(String type, String id) {
        // The first nextStarted() takes the main screen's own intent; building that screen runs
        // its jump, and the second call returns what it started, or null when it started nothing.
        XShiMainActivity.start(host, type, id, false);
        Robolectric.buildActivity(XShiMainActivity.class, nextStarted()).setup();
        return nextStarted();
    }

    /** Watches live room r1, goes back to the small window, then shows the main screen. */
    private XShiMainActivity watchLiveThenGoBack() {
        long userId = currentUser().getUser_id();
        LivePullActivity.start(host, "r1");
        LivePullActivity live = Robolectric.buildActivity(LivePullActivity.class, nextStarted()).setup().get();
        // Waits until the server lists this user as a viewer of r1 and the engine reports a normal
        // stream.
        TestSupport.waitFor(() -> isViewer("r1", userId) && ZegoSkd.getInstance().isStreamNormal());
        // Back on the live screen finishes it and leaves the floating window, which is still
        // present once the main screen is up.
        live.onBackPressed();
        assertTrue(live.isFinishing());
        XShiMainActivity main = startMain();
        assertNotNull(FloatingView.get().getView());
        return main;
    }

    /**
     * Looks the room up under the Store's lock, since the server changes viewer lists.
     */
    private boolean isViewer(String roomId, long userId) {
        Store store = TestSupport.server().store();
        synchronized (store) {
            Room room = store.room(roomId);
            return room.viewers.contains(userId);
        }
    }

    /**
     * Builds a push whose extras describe video v1; only messageId and type vary between tests.
     */
    private UMessage pushOf(String messageId, String type) {
        UMessage msg = new UMessage();
        msg.extra.put("messageId", messageId);
        msg.extra.put("id", "v1");
        msg.extra.put("resourceType", "video");
        msg.extra.put("type", type);
        msg.extra.put("content", "新课上线");
        msg.extra.put("createTime", "1715306400000");
        return msg;
    }

    private void deliverPush(UMessage msg) {
        // PushAgent delivers the message to the app as a received push.
        PushAgent.getInstance(app).deliver(app, msg);
        TestSupport.waitFor(() -> true);
    }

    /** The tab fragment shown in fragment_container (the others are hidden). */
    private Fragment shownTab(XShiMainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        // Hidden tab fragments stay in the manager, so visibility is what picks out the shown one;
        // exactly one must be visible.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_container && fragment.isVisible()) {
                shown.add(fragment);
            }
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private UserInfo currentUser() {
        return UserInfoManager.getInstance(app).getCurrentLoginUser();
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // queued start, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Compares the component and every extra, key by key; actions and flags are not compared.
     */
    private static void assertSameIntent(Intent expected, Intent actual) {
        assertNotNull(actual);
        assertEquals(expected.getComponent(), actual.getComponent());
        assertEquals(expected.getExtras().keySet(), actual.getExtras().keySet());
        for (String key : expected.getExtras().keySet()) {
            assertEquals(key, expected.getExtras().get(key), actual.getExtras().get(key));
        }
    }
}
