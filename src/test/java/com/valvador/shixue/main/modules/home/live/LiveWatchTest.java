/*
 * Before and after each test, resets the live SDK engine and the floating small window. Before, it
 * also creates a teacher and logs in as a new student. After, it drops the student's follows and
 * removes the rooms and the teacher. room() adds a room owned by the teacher in a given status and
 * mode. watch() opens a pull screen on it and waits until the room has loaded or a status message
 * is shown. The tests cover portrait and landscape watching with chat, follows and the small
 * window on leaving. They also cover the messages shown when a room can't be watched, the share
 * sheet, and a chat line with empty content.
 */
package com.valvador.shixue.main.modules.home.live;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.shixue.zego.ZegoCusMsg;
import com.shixue.zego.ZegoMsg;
import com.shixue.zego.ZegoSkd;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.home.HomeScreensKit;
import com.valvador.shixue.stubserver.Follow;
import com.valvador.shixue.stubserver.Room;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;
import com.valvador.shixue.widget.floatview.FloatingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watching a live room in portrait and in landscape, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class LiveWatchTest {
    /**
     * Rooms added through room(); its size also numbers each new room's id and title, so the first
     * is 0, the next 1.
     */
    private final List<Room> mRooms = new ArrayList<>();
    /**
     * A teacher created per test who owns every room added by room() and is removed again in
     * removeRooms.
     */
    private User mTeacher;
    private User mUser;

    @Before
    public void login() {
        ZegoSkd.getInstance().manualDestroyEngine();
        // FloatingView is a process-wide singleton; clearing its show and web-mode flags keeps one
        // test's small window from satisfying another test's checks.
        FloatingView.get().setShowState(false);
        FloatingView.get().setWebMode(false);
        mTeacher = HomeScreensKit.newUser("teacher", "钱老师");
        mUser = HomeScreensKit.loginAsNewStudent();
        HomeScreensKit.clearStarted();
    }

    @After
    public void removeRooms() {
        ZegoSkd.getInstance().manualDestroyEngine();
        FloatingView.get().setShowState(false);
        FloatingView.get().setWebMode(false);
        // Follows made by the student are dropped, so the follow box starts unchecked in a later
        // test.
        HomeScreensKit.dropFollows(mUser);
        Store store = TestSupport.server().store();
        synchronized (store) {
            store.rooms.removeAll(mRooms);
            store.users.remove(mTeacher);
        }
    }

    private Room room(String status, String mode) {
        Room room = new Room();
        // The index and the teacher's phone make each room id distinct both within a test and
        // across tests.
        room.roomId = "h2-watch-" + mRooms.size() + "-" + mTeacher.phone;
        room.roomTitle = "钱老师的课堂" + mRooms.size();
        room.userName = mTeacher.phone;
        room.status = status;
        room.mode = mode;
        // A not-started room (status "0") gets the start time from noon(2); rooms in any other
        // status get noon(0).
        room.startLiveTime = HomeScreensKit.noon("0".equals(status) ? 2 : 0);
        // hot starts at 100, so entering as a viewer raises it to the 101 the portrait test waits
        // for.
        room.hot = 100;
        room.star = 7;
        mRooms.add(room);
        Store store = TestSupport.server().store();
        synchronized (store) {
            store.rooms.add(room);
        }
        return room;
    }

    private static <T extends LivePullActivity> T watch(Class<T> screen, Room room) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("roomId", room.roomId);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Loading counts as done once the follow box is enabled, or once the status line is
        // visible with text; && binds tighter than ||, so the visibility and text checks apply
        // together only to the status branch.
        TestSupport.waitFor(() -> activity.findViewById(R.id.live_cbx_follow).isEnabled()
                || activity.findViewById(R.id.live_tv_status).getVisibility() == View.VISIBLE
                && !"".contentEquals(((TextView) activity.findViewById(R.id.live_tv_status)).getText()));
        HomeScreensKit.settle();
        return activity;
    }

    private static String text(LivePullActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String chat(LivePullActivity screen) {
        return HomeScreensKit.chat(screen.findViewById(R.id.live_rv));
    }

    private static void comment(LivePullActivity screen, String words) {
        // Tapping the comment view opens a dialog; the words are typed into its field and sent
        // with its send button.
        screen.findViewById(R.id.live_tv_comment).performClick();
        HomeScreensKit.settle();
        Dialog pop = ShadowDialog.getLatestDialog();
        ((EditText) pop.findViewById(R.id.live_comment_pop_et)).setText(words);
        pop.findViewById(R.id.live_comment_pop_tv_send).performClick();
        HomeScreensKit.settle();
    }

    @Test
    public void watchingInPortraitShowsTheRoomChatsFollowsAndLeavesToTheSmallWindow() {
        Room room = room("1", "mobile");
        LivePullActivity screen = watch(LivePullActivity.class, room);

        assertEquals(View.GONE, screen.findViewById(R.id.live_tv_status).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live_layout_time).getVisibility());
        assertTrue(ZegoSkd.getInstance().isStreamNormal());
        // A mobile room plays at 9:16 in the portrait screen, while a web room plays at 16:9 in
        // landscape.
        assertEquals(9f / 16f, ZegoSkd.getInstance().getStreamScale(), 0.001f);
        TestSupport.waitFor(() -> "101".equals(text(screen, R.id.live_tv_hot)));
        // Entering the room adds the student's id to the store's viewer list and puts an entry
        // line in the chat.
        assertTrue(room.viewers.contains(mUser.userId));
        assertTrue(chat(screen), chat(screen).contains("进入房间"));

        comment(screen, "老师好");
        assertTrue(chat(screen), chat(screen).contains("老师好"));

        CheckBox follow = screen.findViewById(R.id.live_cbx_follow);
        assertFalse(follow.isChecked());
        follow.performClick();
        // The follow is confirmed by the 已关注 toast and by a follow record from the student to the
        // teacher's phone in the store.
        TestSupport.waitFor(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(following(mTeacher.phone));

        // Leaving keeps the stream: the SDK switches to small-window mode on the same room and the
        // floating view is shown.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertTrue(ZegoSkd.getInstance().isSmallWin());
        assertEquals(room.roomId, ZegoSkd.getInstance().getRoomId());
        assertTrue(FloatingView.get().isShowState());
    }

    @Test
    public void aRoomNotLiveMutedOrClosedToTheViewerSaysWhy() {
        Room later = room("0", "mobile");
        LivePullActivity waiting = watch(LivePullActivity.class, later);
        // A room that hasn't started shows a status beginning with 直播尚未开始, and the close button
        // still finishes the screen.
        assertTrue(text(waiting, R.id.live_tv_status), text(waiting, R.id.live_tv_status).startsWith("直播尚未开始"));
        waiting.findViewById(R.id.live_iv_close).performClick();
        assertTrue(waiting.isFinishing());

        Room ended = room("2", "mobile");
        LivePullActivity over = watch(LivePullActivity.class, ended);
        assertEquals("直播已结束", text(over, R.id.live_tv_status));
        over.findViewById(R.id.live_tv_comment).performClick();
        // Commenting in an ended room is answered with the 直播已结束 toast.
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());

        Room live = room("1", "mobile");
        LivePullActivity muted = watch(LivePullActivity.class, live);
        ZegoMsg mute = new ZegoMsg();
        mute.msgType = ZegoSkd.MSG_TYPE_COMMAND;
        mute.roomID = live.roomId;
        mute.userID = String.valueOf(mTeacher.userId);
        mute.userName = "钱老师";
        // A command message from the teacher naming the student's id mutes the student: the tip
        // shows, and a later comment is refused with a toast and never reaches the chat.
        mute.message = new Gson().toJson(new ZegoCusMsg("1100", null, "0",
                String.valueOf(mUser.userId), "学员"));
        ZegoSkd.getInstance().receiveMessage(mute);
        HomeScreensKit.settle();
        assertEquals("你已被禁言", text(muted, R.id.live_tv_tip));
        comment(muted, "还能说话吗");
        assertEquals("你已被禁言", ShadowToast.getTextOfLatestToast());
        assertFalse(chat(muted), chat(muted).contains("还能说话吗"));

        // Adding the student to kicked makes entering the room fail: the status shows the
        // request-error text and the follow box stays disabled, the case watch() accepts through
        // the status branch.
        live.kicked.add(mUser.userId);
        LivePullActivity kicked = watch(LivePullActivity.class, live);
        assertEquals("数据请求出错", text(kicked, R.id.live_tv_status));
        assertFalse(kicked.findViewById(R.id.live_cbx_follow).isEnabled());
    }

    @Test
    public void aWebRoomIsWatchedInLandscapeAndShrinksToAWebModeSmallWindow() {
        Room room = room("1", "web");
        LivePullLandscapeActivity screen = watch(LivePullLandscapeActivity.class, room);

        assertEquals(View.GONE, screen.findViewById(R.id.live_tv_status).getVisibility());
        // The landscape screen takes a web room at 16:9 and sends comments the same way as the
        // portrait screen.
        assertEquals(16f / 9f, ZegoSkd.getInstance().getStreamScale(), 0.001f);
        comment(screen, "横屏看得清楚");
        assertTrue(chat(screen), chat(screen).contains("横屏看得清楚"));

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertTrue(ZegoSkd.getInstance().isSmallWin());
        assertTrue(FloatingView.get().isShowState());
        // Leaving a web room also sets the floating view's web mode.
        assertTrue(FloatingView.get().isWebMode());
    }

    @Test
    public void theShareSheetSharesToInstalledAppsAndCloses() {
        Room room = room("1", "mobile");
        LivePullActivity screen = watch(LivePullActivity.class, room);

        Dialog sheet = openShare(screen);
        sheet.findViewById(R.id.wx_layout).performClick();
        HomeScreensKit.settle();
        assertTrue("no WeChat here: nothing is shared", sheet.isShowing());
        sheet.findViewById(R.id.qq_layout).performClick();
        HomeScreensKit.settle();
        assertFalse(sheet.isShowing());
        // ShareAction.lastShared records the last share, so its platform and the room-id link it
        // carries can be checked.
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastShared().getPlatform());
        assertEquals("http://share.sample.example/liveSx?roomId=" + room.roomId,
                ((UMWeb) ShareAction.lastShared().getMedia()).getUrl());

        // Registering a package under this name in the shadow package manager makes the wx options
        // share and close the sheet.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Dialog again = openShare(screen);
        again.findViewById(R.id.wx_circle_layout).performClick();
        HomeScreensKit.settle();
        assertFalse(again.isShowing());
    }

    private static Dialog openShare(LivePullActivity screen) {
        screen.findViewById(R.id.live_iv_share).performClick();
        HomeScreensKit.settle();
        // The share sheet is a DialogFragment found by its tag, LiveShare; each call opens and
        // returns a new dialog.
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("LiveShare");
        return sheet.getDialog();
    }

    /**
     * Scans the store's follows under its lock for one from this student to the given author
     * phone.
     */
    private boolean following(String authorTel) {
        Store store = TestSupport.server().store();
        synchronized (store) {
            for (Follow follow : store.follows) {
                if (follow.userId == mUser.userId && follow.authorTel.equals(authorTel)) return true;
            }
        }
        return false;
    }

    @Test
    public void aChatLineWithoutContentShowsItsSender() {
        Room room = room("1", "mobile");
        LivePullActivity screen = watch(LivePullActivity.class, room);
        ZegoMsg line = new ZegoMsg();
        line.msgType = ZegoSkd.MSG_TYPE_BROADCAST;
        line.roomID = room.roomId;
        line.userID = String.valueOf(mTeacher.userId);
        line.userName = "钱老师";
        // The message text is empty rather than JSON, yet the line still shows the sender's name
        // followed by a full-width colon.
        line.message = "";
        ZegoSkd.getInstance().receiveMessage(line);
        HomeScreensKit.settle();
        assertTrue(chat(screen), chat(screen).contains("钱老师："));
    }
}
