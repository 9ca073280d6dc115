/*
 * Tests the live tab, page 1 of the home pager, under Robolectric. openLiveTab starts the main
 * screen, takes that page's list and waits for a given count of data rows. Tests change the shared
 * store's rooms: one adds eleven live rooms, another sets every live room to status "0".
 * restoreRooms puts both back after each test. Checks cover the top room with its mark, the
 * forecast badge with its count, paging at the list's end, and the panel shown when nobody is
 * live, with each tap checked against the start method of the screen it should open.
 */
package com.valvador.shixue.main.modules.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.XShiMainActivity;
import com.valvador.shixue.main.modules.fen_lei.AreaTestViews;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.stubserver.Room;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.valvador.shixue.main.modules.home.HomeTestViews.assertOpened;
import static com.valvador.shixue.main.modules.home.HomeTestViews.known;
import static com.valvador.shixue.main.modules.home.HomeTestViews.row;
import static com.valvador.shixue.main.modules.home.HomeTestViews.rowTexts;
import static com.valvador.shixue.main.modules.home.HomeTestViews.tapRow;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/** The live tab — the top room, the living list paged, the forecast badge or the no-live panel. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoFragmentTest {
    /**
     * The same store the stub server answers from; every access here is synchronized on it.
     */
    private final Store mStore = TestSupport.server().store();
    private final List<Room> mAddedRooms = new ArrayList<>();
    /** the rooms a test took off the air */
    private final List<Room> mPaused = new ArrayList<>();
    private XShiMainActivity mMain;

    /**
     * Runs after every test: removes added rooms and sets paused rooms back to "1", so later tests
     * see the original live rooms.
     */
    @After
    public void restoreRooms() {
        synchronized (mStore) {
            mStore.rooms.removeAll(mAddedRooms);
            for (Room room : mPaused) {
                room.status = "1";
            }
        }
    }

    /**
     * Counts rooms with status "0" across the whole store, including other tests' rooms; the badge
     * text must equal this number.
     */
    private int announced() {
        synchronized (mStore) {
            int count = 0;
            for (Room room : mStore.rooms) {
                if ("0".equals(room.status)) count++;
            }
            return count;
        }
    }

    /**
     * rows counts data rows only, since waitForRows leaves out a loading view.
     */
    private RecyclerView openLiveTab(int rows) {
        mMain = HomeTestViews.startHome();
        RecyclerView list = HomeTestViews.page(mMain, 1).findViewById(R.id.frg_live_rv);
        HomeTestViews.waitForRows(list, rows);
        return list;
    }

    @Test
    public void showsTheLiveRoomOnTopWithTheForecastBadgeAndEachTapOpensItsScreen() {
        TestSupport.loginAs("13800000000", "abc123456");
        RecyclerView list = openLiveTab(1);

        // the hottest live room on top; rooms not live are not listed
        List<String> rooms = rowTexts(list, R.id.video_txt_tv_title);
        assertEquals("楷书临帖直播", rooms.get(0));
        // known drops rooms that other tests added; of these three titles, only the live one may
        // remain.
        assertEquals(asList("楷书临帖直播"), known(rooms, asList("楷书临帖直播", "山水画写生", "钢笔字答疑")));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.author_introduce_iv_set_top).getVisibility());
        View badge = HomeTestViews.page(mMain, 1).findViewById(R.id.frg_live_layout_forecast);
        // The badge fills in after its own reply, so it is waited for apart from the list.
        TestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // the number of announced rooms (r2 and those other tests added)
        assertEquals(String.valueOf(announced()),
                ((TextView) HomeTestViews.page(mMain, 1).findViewById(R.id.frg_live_tv_forecast)).getText().toString());

        tapRow(list, "楷书临帖直播");
        assertOpened(() -> LivePullActivity.start(mMain, "r1"));
        // The author area of the top row opens AuthorPageActivity for that room's owner account.
        row(list, 0).findViewById(R.id.item_live_video_layout_author).performClick();
        assertOpened(() -> AuthorPageActivity.start(mMain, "13900000001"));
        badge.performClick();
        assertOpened(() -> LiveAdvanceActivity.start(mMain));
    }

    @Test
    public void theLivingListLoadsTheNextPageAtItsEnd() {
        TestSupport.loginAs("13800000000", "abc123456");
        synchronized (mStore) {
            // hot runs from 99 down to 89, so under the top room the rows come in order; for
            // example, 练字直播10 with hot 90 is the tenth of the first page, and 练字直播11 with hot 89
            // falls on page two.
            for (int i = 1; i <= 11; i++) {
                Room room = new Room();
                room.roomId = "h3-" + i;
                room.roomTitle = "练字直播" + i;
                room.imgUrl = mStore.base + "cos/img/r1.png";
                room.userName = "13900000002";
                room.status = "1";
                room.startLiveTime = 1715212800000L;
                room.mode = "mobile";
                room.hot = 100 - i;
                mAddedRooms.add(room);
            }
            mStore.rooms.addAll(mAddedRooms);
        }
        // the top room and the first page of ten
        RecyclerView list = openLiveTab(11);
        // Index 10 is the last row of the first load: the top room at 0, then ten paged rooms.
        assertEquals("练字直播10", rowTexts(list, R.id.video_txt_tv_title).get(10));

        // Scrolling to the last row is what triggers the next page; the wait then requires a
        // twelfth data row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        HomeTestViews.waitForRows(list, 12);
        assertEquals("练字直播11", AreaTestViews.texts(row(list, 11), R.id.video_txt_tv_title).get(0));
    }

    @Test
    public void withNobodyLiveShowsTheAnnouncementAndRecommendedVideos() {
        TestSupport.loginAs("13800000000", "abc123456");
        synchronized (mStore) {
            // Takes every live room off the air and remembers it, so restoreRooms can bring it
            // back.
            for (Room room : mStore.rooms) {
                if ("1".equals(room.status)) {
                    mPaused.add(room);
                    room.status = "0";
                }
            }
        }
        // announcement, title row, five videos
        RecyclerView list = openLiveTab(7);

        // The badge stays hidden with nobody live, even though the store now has more rooms with
        // status "0".
        assertEquals(View.GONE, HomeTestViews.page(mMain, 1).findViewById(R.id.frg_live_layout_forecast).getVisibility());
        ImageView announcement = row(list, 0).findViewById(R.id.item_live_video_broadcast_iv);
        assertEquals(View.VISIBLE, announcement.getVisibility());
        assertEquals(asList("楷书基本笔画", "楷书结构精讲", "山水画入门", "钢笔字第一讲：握笔", "山水画进阶（会员专享）"),
                rowTexts(list, R.id.view_txt_v2_tv_title));
        // the picture the server gives as fileUrl is the one shown
        assertEquals(mStore.base + "cos/img/v1.png",
                HomeTestViews.loadedUrl((ImageView) row(list, 2).findViewById(R.id.view_txt_v2_iv_pic)));

        tapRow(list, "楷书基本笔画");
        assertOpened(() -> TenCentSuperVideoPlayActivity.start(mMain, "v1", "video"));
        // The announcement picture opens the forecast screen, the same as the badge in the first
        // test.
        row(list, 0).findViewById(R.id.item_live_video_broadcast_iv).performClick();
        assertOpened(() -> LiveAdvanceActivity.start(mMain));
    }
}
