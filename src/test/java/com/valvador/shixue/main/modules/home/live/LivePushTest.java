/*
 * Before each test, resets the live SDK engine, creates a new teacher and adds a room to the
 * store. The room is owned by that teacher, has not started and uses mobile mode; the test then
 * logs in as the teacher. After each test it resets the engine again and removes the room and the
 * teacher. goLive walks from the my-live-rooms list through the confirmation dialog to a built
 * push screen. The tests check the room's status in the store as the live starts and ends. They
 * check that a viewer and the whole room can be muted from chat, and that pushing another
 * teacher's room fails without changing it.
 */
package com.valvador.shixue.main.modules.home.live;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.shixue.zego.ZegoCusMsg;
import com.shixue.zego.ZegoMsg;
import com.shixue.zego.ZegoSkd;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.home.HomeScreensKit;
import com.valvador.shixue.main.modules.mine.MineLiveActivity;
import com.valvador.shixue.stubserver.Room;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A teacher goes live from "my live rooms" (我的直播), moderates the chat and ends the live. */
@RunWith(RobolectricTestRunner.class)
public class LivePushTest {
    private User mTeacher;
    private Room mRoom;

    @Before
    public void loginAsTeacherWithARoom() {
        // ZegoSkd is a shared singleton; destroying its engine first drops any stream or room a
        // previous test left, so the stream and room-id checks see only this test.
        ZegoSkd.getInstance().manualDestroyEngine();
        mTeacher = HomeScreensKit.newUser("teacher", "孙老师");
        mRoom = new Room();
        // The teacher's phone makes the room id differ between tests, since each test creates a
        // new user.
        mRoom.roomId = "h2-push-" + mTeacher.phone;
        mRoom.roomTitle = "孙老师的行书课";
        // userName holds the owner's phone, which puts the room in this teacher's list of live
        // rooms.
        mRoom.userName = mTeacher.phone;
        // Status "0" means not yet live; the tests expect "1" once live and "2" after it ends.
        mRoom.status = "0";
        mRoom.mode = "mobile";
        mRoom.startLiveTime = HomeScreensKit.noon(1);
        Store store = TestSupport.server().store();
        synchronized (store) {
            store.rooms.add(mRoom);
        }
        TestSupport.loginAs(mTeacher.phone, mTeacher.password);
        HomeScreensKit.clearStarted();
    }

    @After
    public void removeRoom() {
        ZegoSkd.getInstance().manualDestroyEngine();
        Store store = TestSupport.server().store();
        synchronized (store) {
            store.rooms.remove(mRoom);
            store.users.remove(mTeacher);
        }
    }

    /** From my live rooms: the room's start button, then "开始" in the confirmation. */
    private LivePushActivity goLive() {
        MineLiveActivity mine = Robolectric.buildActivity(MineLiveActivity.class).setup().get();
        RecyclerView rooms = mine.findViewById(R.id.mine_live_rv);
        TestSupport.waitFor(() -> HomeScreensKit.findText(rooms, "开始直播") != null);
        HomeScreensKit.tap(rooms, "开始直播");
        // The confirmation's start action sits on the negative button, so its label is checked
        // before that button is clicked.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("开始", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        HomeScreensKit.settle();
        // The push screen isn't launched for real; its recorded intent is taken and built into an
        // activity by hand.
        Intent push = HomeScreensKit.nextStarted();
        assertEquals(LivePushActivity.class.getName(), push.getComponent().getClassName());
        LivePushActivity screen = Robolectric.buildActivity(LivePushActivity.class, push).setup().get();
        // The status overlay hides once the room is set up, which marks the screen as live.
        TestSupport.waitFor(() -> screen.findViewById(R.id.live_tv_status).getVisibility() == View.GONE);
        return screen;
    }

    private static String chat(LivePushActivity screen) {
        return HomeScreensKit.chat(screen.findViewById(R.id.live_rv));
    }

    @Test
    public void goingLiveFromMyRoomsPublishesAndEndingItClosesTheRoom() {
        LivePushActivity screen = goLive();
        // mRoom is the same object the store holds, so server-side changes to status show on it
        // directly.
        assertEquals("1", mRoom.status);
        assertEquals("孙老师的行书课", ((TextView) screen.findViewById(R.id.live_tv_title)).getText().toString());
        assertTrue(ZegoSkd.getInstance().isStreamNormal());
        assertEquals(mRoom.roomId, ZegoSkd.getInstance().getRoomId());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live_layout_time).getVisibility());

        // Back asks for confirmation first; the positive button labelled 结束 ends the live.
        screen.onBackPressed();
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("结束", end.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreensKit.settle();
        // Waits until the screen is finishing, after which the room is in status "2" and the
        // stream has stopped.
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("2", mRoom.status);
        assertFalse(ZegoSkd.getInstance().isStreamNormal());
    }

    @Test
    public void theTeacherMutesAViewerAndTheWholeRoom() {
        User viewer = HomeScreensKit.newUser("student", "小红");
        LivePushActivity screen = goLive();

        ZegoMsg hello = new ZegoMsg();
        hello.msgType = ZegoSkd.MSG_TYPE_BROADCAST;
        hello.roomID = mRoom.roomId;
        hello.userID = String.valueOf(viewer.userId);
        hello.userName = "小红";
        // The chat text travels as the JSON form of a ZegoCusMsg inside the broadcast message;
        // receiveMessage feeds it in as if it came from the room.
        hello.message = new Gson().toJson(new ZegoCusMsg(null, "老师好", "2", null, null));
        ZegoSkd.getInstance().receiveMessage(hello);
        HomeScreensKit.settle();
        assertTrue(chat(screen), chat(screen).contains("小红：老师好"));

        RecyclerView list = screen.findViewById(R.id.live_rv);
        View line = null;
        // Scans the shown chat lines for the viewer's text, keeping the last match, whose click
        // opens the mute pop-up.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.item_msg_broadcast_tv);
            if (text != null && text.getText().toString().contains("老师好")) line = text;
        }
        line.performClick();
        HomeScreensKit.settle();
        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("小红", ((TextView) pop.findViewById(R.id.forbid_comment_pop_tv_name)).getText().toString());
        // The all-mute option mutes the viewer with no end time: the store maps their id to
        // Long.MAX_VALUE.
        pop.findViewById(R.id.forbid_comment_pop_tv_all_miu).performClick();
        TestSupport.waitFor(() -> chat(screen).contains("小红 同学被禁言"));
        assertEquals(Long.valueOf(Long.MAX_VALUE), mRoom.forbidden.get(viewer.userId));

        // The forbid box mutes the whole room, shown by the tip view, forbidStatus "1" in the
        // store and a notice in the chat.
        screen.findViewById(R.id.live_cbx_forbid).performClick();
        TestSupport.waitFor(() -> screen.findViewById(R.id.live_tv_tip).getVisibility() == View.VISIBLE);
        assertEquals("1", mRoom.forbidStatus);
        assertTrue(chat(screen), chat(screen).contains("直播间已经禁言"));
    }

    @Test
    public void anotherTeachersRoomCannotBePushed() {
        // r1 is a seeded room of another teacher; its status is read first, to show that the
        // refused push leaves it unchanged.
        String r1Status = roomR1Status();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LivePushActivity.class)
                .putExtra("roomId", "r1");
        LivePushActivity screen = Robolectric.buildActivity(LivePushActivity.class, intent).setup().get();
        TextView status = screen.findViewById(R.id.live_tv_status);
        TestSupport.waitFor(() -> status.getText().toString().startsWith("开播失败"));
        // The refusal shows the request-error text after the 开播失败 prefix, and no stream starts.
        assertEquals("开播失败：数据请求出错", status.getText().toString());
        assertEquals(r1Status, roomR1Status());
        assertFalse(ZegoSkd.getInstance().isStreamNormal());
        // After a failed start, back closes the screen at once, without the end-live dialog.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    private static String roomR1Status() {
        return TestSupport.server().store().room("r1").status;
    }
}
