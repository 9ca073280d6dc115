/*
 * Checks MineLiveActivity, which lists the logged-in user's live rooms, and what each room's
 * button does by its state. addRoom puts rooms into the shared server store and records them in
 * mRooms, so removeRooms can take exactly those out after each test. States "0", "1" and "2" are
 * expected to label the button as start, live and ended. Only a room that has not started leads to
 * a confirm dialog and then the push screen; the other two states answer with a toast.
 */
package com.valvador.shixue.main.modules.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.mine.adapter.RvMineLiveAdapter;
import com.valvador.shixue.main.modules.home.live.LivePushActivity;
import com.valvador.shixue.stubserver.Room;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.valvador.shixue.main.modules.mine.MineTestKit.findText;
import static com.valvador.shixue.main.modules.mine.MineTestKit.nextStarted;
import static com.valvador.shixue.main.modules.mine.MineTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** My live rooms, and what the button of a room does by its state. */
@RunWith(RobolectricTestRunner.class)
public class MineLiveActivityTest {
    /**
     * Rooms this test added to the shared store, so that only these are removed afterwards.
     */
    private final List<Room> mRooms = new ArrayList<>();

    @After
    public void removeRooms() {
        // rooms that are live or not started show in every user's home lists
        Store store = TestSupport.server().store();
        synchronized (store) {
            // Under the store's lock, because the server reads the room list from its own thread.
            store.rooms.removeAll(mRooms);
        }
    }

    private void addRoom(User anchor, String id, String title, String status, String mode, long start) {
        Room room = new Room();
        room.roomId = id;
        room.roomTitle = title;
        // The anchor's phone goes into userName; the list is expected to show the rooms with the
        // logged-in user's phone there.
        room.userName = anchor.phone;
        room.status = status;
        room.mode = mode;
        room.startLiveTime = start;
        Store store = TestSupport.server().store();
        synchronized (store) {
            store.rooms.add(room);
        }
        mRooms.add(room);
    }

    private static RecyclerView open() {
        MineLiveActivity activity = Robolectric.buildActivity(MineLiveActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mine_live_rv);
        // the adapter counts its loading and empty views too; wait for rooms
        TestSupport.waitFor(() -> ((RvMineLiveAdapter) list.getAdapter()).getData().size() > 0);
        MineTestKit.settle();
        return list;
    }

    /** Taps the button of the room row that shows title. */
    private static void tapButtonOf(RecyclerView list, String title) {
        View row = findText(list, title);
        // Climbs from the title to the list's direct child, the row, so the button found by id
        // belongs to the same room.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.item_mine_live_tv_start).performClick();
        MineTestKit.settle();
    }

    @Test
    public void listsMyRoomsAndStartsPushingAfterAsking() {
        User me = MineTestKit.loginAsNewUser("主播");
        // Room ids carry the user's unique phone, so they do not clash with other tests' rooms in
        // the shared store.
        String prefix = "mine-live-" + me.phone + "-";
        // Start times fall from room to room (1.9, 1.8 and 1.7 trillion ms), matching the order
        // the list is expected to show.
        addRoom(me, prefix + "new", "行书直播", "0", "mobile", 1_900_000_000_000L);
        addRoom(me, prefix + "web", "网页直播", "1", "web", 1_800_000_000_000L);
        addRoom(me, prefix + "ended", "楷书回顾", "2", "mobile", 1_700_000_000_000L);
        RecyclerView list = open();

        assertEquals(Arrays.asList("行书直播", "网页直播", "楷书回顾"), texts(list, R.id.item_mine_live_tv_title));
        assertEquals(Arrays.asList("开始直播", "直播中", "直播结束"), texts(list, R.id.item_mine_live_tv_start));

        tapButtonOf(list, "行书直播");
        // A room that has not started only asks first; the answer comes from the dialog.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(findText(ask.getWindow().getDecorView(), "确定要开始直播吗？"));
        assertNull("nothing starts before the answer", nextStarted());
        // The confirming button is the dialog's negative one, labelled "开始".
        assertEquals("开始", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        MineTestKit.settle();
        Intent push = nextStarted();
        assertEquals(LivePushActivity.class.getName(), push.getComponent().getClassName());
        // The room's id must be passed to the push screen as the "roomId" extra.
        assertEquals(prefix + "new", push.getStringExtra("roomId"));

        tapButtonOf(list, "网页直播");
        // A room live from the web only shows a toast, as does an ended one, and neither starts a
        // screen.
        assertEquals("Web端正在直播中", ShadowToast.getTextOfLatestToast());
        tapButtonOf(list, "楷书回顾");
        assertEquals("直播已经结束", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void withoutRoomsSaysThereIsNoLivePlan() {
        MineTestKit.loginAsNewUser("没有直播");
        MineLiveActivity activity = Robolectric.buildActivity(MineLiveActivity.class).setup().get();
        // With no rooms, the adapter's empty view must show this text, so the test waits for it to
        // appear.
        TestSupport.waitFor(() -> findText(activity.findViewById(R.id.mine_live_rv), "暂无直播计划") != null);
    }
}
