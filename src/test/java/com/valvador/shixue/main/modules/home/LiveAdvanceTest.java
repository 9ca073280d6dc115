/*
 * Tests LiveAdvanceActivity against the shared stub server. Before each test it adds eight rooms
 * with status "0" for a newly made teacher, one per day, with only the second in "web" mode. It
 * then logs in a new student, opens the screen and waits until the date strip and list are built
 * and day 1 is shown; after each test the rooms and the teacher are removed. Strip positions are
 * worked out from the store itself, as the sorted distinct days of every room with status "0", so
 * rooms left by other tests shift them. The tests cover booking and cancelling, tapping a live,
 * and choosing days from the strip or the calendar sheet.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.stubserver.Room;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live forecast (直播预告): days with lives, the lives of a day, booking, opening a live. */
@RunWith(RobolectricTestRunner.class)
public class LiveAdvanceTest {
    /** one upcoming room a day, tomorrow to eight days on: more days than the strip shows */
    private static final int DAYS = 8;
    /**
     * The rooms this class adds; removeRooms takes exactly these back out of the shared store.
     */
    private final List<Room> mRooms = new ArrayList<>();
    private User mUser;
    private User mTeacher;
    private LiveAdvanceActivity mScreen;
    private RecyclerView mStrip;
    private RecyclerView mList;

    @Before
    public void openWithUpcomingRooms() {
        // A newly made teacher per run; its phone goes into the room ids, so they don't clash with
        // rooms left by earlier runs.
        User teacher = HomeScreensKit.newUser("teacher", "赵老师");
        mTeacher = teacher;
        Store store = TestSupport.server().store();
        // The store is shared with the stub server that answers the screen, so every read and
        // write here holds its lock.
        synchronized (store) {
            for (int i = 1; i <= DAYS; i++) {
                Room room = new Room();
                room.roomId = "h2-advance-" + i + "-" + teacher.phone;
                room.roomTitle = "预告直播" + i;
                room.userName = teacher.phone;
                // Status "0" marks a room that has not started yet; position and the strip count
                // only these.
                room.status = "0";
                room.startLiveTime = HomeScreensKit.noon(i);
                // Only day 2 is in "web" mode; the second test expects its tap to open
                // LivePullLandscapeActivity instead of LivePullActivity.
                room.mode = i == 2 ? "web" : "mobile";
                room.remark = "第" + i + "天";
                mRooms.add(room);
            }
            store.rooms.addAll(mRooms);
        }
        mUser = HomeScreensKit.loginAsNewStudent();
        // Clears the starts recorded so far, so later calls to nextStarted return only screens
        // this screen opened.
        HomeScreensKit.clearStarted();
        mScreen = Robolectric.buildActivity(LiveAdvanceActivity.class).setup().get();
        mStrip = mScreen.findViewById(R.id.rv_calendar);
        mList = mScreen.findViewById(R.id.rv_offline);
        // Waits until the strip has at least one day and the list has an adapter, meaning the
        // first replies are in.
        TestSupport.waitFor(() -> mStrip.getAdapter() != null && mStrip.getAdapter().getItemCount() > 0
                && mList.getAdapter() != null);
        HomeScreensKit.settle();
        // The screen may first select an earlier day that only another test's room has; in that
        // case day 1 sits at position 1 rather than 0, so it is picked by hand.
        if (position(1) != 0) pickOnStrip(1); // another test's room comes first
        TestSupport.waitFor(() -> titles().contains("预告直播1"));
        HomeScreensKit.settle();
    }

    /** The place on the date strip of the day this many days from today: the days with rooms not started, in order. */
    private static int position(int fromToday) {
        // Example: with this class's eight rooms and one leftover room for today, the set holds
        // nine days and tomorrow's index is 1; a day missing from the set gives -1.
        Store store = TestSupport.server().store();
        TreeSet<String> days = new TreeSet<>();
        synchronized (store) {
            for (Room room : store.rooms) {
                if ("0".equals(room.status)) days.add(Store.day(room.startLiveTime));
            }
        }
        return new ArrayList<>(days).indexOf(HomeScreensKit.day(fromToday));
    }

    private void pickOnStrip(int fromToday) {
        int position = position(fromToday);
        // Scrolls first so the row has a view holder; if it still had none, the null holder would
        // throw on performClick.
        mStrip.scrollToPosition(position);
        HomeScreensKit.settle();
        mStrip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @After
    public void removeRooms() {
        // Removes by object identity through the kept list and also drops the teacher, so other
        // tests' date strips no longer count these days.
        Store store = TestSupport.server().store();
        synchronized (store) {
            store.rooms.removeAll(mRooms);
            store.users.remove(mTeacher);
        }
    }

    private List<String> titles() {
        return HomeScreensKit.texts(mList, R.id.tv_title);
    }

    /** The position of the selected day on the date strip (drawn in white on the accent colour). */
    private int selectedDay() {
        // Looks only at rows currently laid out and returns -1 if none is drawn in white.
        for (int i = 0; i < mStrip.getChildCount(); i++) {
            TextView day = mStrip.getChildAt(i).findViewById(R.id.tv_date);
            if (day.getCurrentTextColor() == Color.WHITE) return mStrip.getChildAdapterPosition(mStrip.getChildAt(i));
        }
        return -1;
    }

    @Test
    public void showsTheFirstDaysLivesAndBookingChangesTheCount() {
        // Day 1 is selected at start and shows only its own room, with its remark and the
        // teacher's name.
        assertEquals(position(1), selectedDay());
        assertEquals(Arrays.asList("预告直播1"), titles());
        assertEquals(Arrays.asList("第1天"), HomeScreensKit.texts(mList, R.id.tv_introduction));
        assertEquals(Arrays.asList("赵老师"), HomeScreensKit.texts(mList, R.id.tv_name));
        // findViewById on the list returns the first matching view, which here is the single
        // row's.
        TextView book = mList.findViewById(R.id.tv_prepare);
        TextView count = mList.findViewById(R.id.tv_count);
        assertEquals("预约", book.getText().toString());
        assertEquals("0人已预约", count.getText().toString());

        // A first tap books: success toast, button text changes, count rises to 1, and the
        // student's id lands in the room's appointments in the store.
        book.performClick();
        TestSupport.waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已预约", book.getText().toString());
        assertEquals("1人已预约", count.getText().toString());
        assertTrue(mRooms.get(0).appointments.contains(mUser.userId));

        // A second tap cancels, returning the text, the count and the store to where they started.
        book.performClick();
        TestSupport.waitFor(() -> "已取消预约".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("预约", book.getText().toString());
        assertEquals("0人已预约", count.getText().toString());
        assertFalse(mRooms.get(0).appointments.contains(mUser.userId));

        // Tapping the title opens LivePullActivity with the day 1 room's id as the roomId extra.
        HomeScreensKit.tap(mList, "预告直播1");
        Intent live = HomeScreensKit.nextStarted();
        assertEquals(LivePullActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(mRooms.get(0).roomId, live.getStringExtra("roomId"));
    }

    @Test
    public void anotherDayFromTheStripOrTheCalendarShowsItsLives() {
        // Day 2 is the "web" room, so its tap is expected to open the landscape player.
        pickOnStrip(2);
        TestSupport.waitFor(() -> titles().contains("预告直播2"));
        assertEquals(position(2), selectedDay());
        HomeScreensKit.tap(mList, "预告直播2");
        assertEquals(LivePullLandscapeActivity.class.getName(), HomeScreensKit.nextStarted().getComponent().getClassName());

        View calendar = mScreen.findViewById(R.id.calendar_container);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        calendar.performClick();
        HomeScreensKit.settle();
        // The calendar opens as a DialogFragment found by this tag; tapCalendarDay picks the date
        // five days on inside it.
        DialogFragment sheet = (DialogFragment) mScreen.getSupportFragmentManager()
                .findFragmentByTag("OffLineTrainingActivity_CalendarWidget");
        HomeScreensKit.tapCalendarDay(sheet, 5);
        TestSupport.waitFor(() -> titles().contains("预告直播5"));
        assertEquals(Arrays.asList("预告直播5"), titles());
        assertEquals(position(5), selectedDay());
        // After a day is picked, the list and the strip's selection both follow day 5, and the
        // sheet is no longer showing.
        assertFalse(sheet.isAdded() && sheet.getDialog() != null && sheet.getDialog().isShowing());
    }
}
