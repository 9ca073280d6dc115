/*
 * Robolectric tests of the column and free-lesson tabs on the home page. Each test logs in the
 * seed user and opens a tab on the main screen. It waits for rows in the tab's list, compares the
 * shown titles, and taps rows to check the screen started. One test adds ten lessons to the stub
 * store to force a second page, and @After removes them. The last test recreates
 * FreeLessonActivity and counts its list fragments.
 */
package com.valvador.shixue.main.modules.home;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.XShiMainActivity;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.main.modules.fen_lei.AlbumListActivity;
import com.valvador.shixue.main.modules.home.fragment.FreeLessonFragment;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.stubserver.Resource;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.valvador.shixue.main.modules.home.HomeTestViews.assertOpened;
import static com.valvador.shixue.main.modules.home.HomeTestViews.rowTexts;
import static com.valvador.shixue.main.modules.home.HomeTestViews.tapRow;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A server column's home tab (paged); the free lessons (home tab 免费课). */
@RunWith(RobolectricTestRunner.class)
public class FreeLessonTest {
    private final Store mStore = TestSupport.server().store();
    private final List<Resource> mAdded = new ArrayList<>();

    @Before
    public void logIn() {
        TestSupport.loginAs("13800000000", "abc123456");
    }

    @After
    public void removeAddedLessons() {
        synchronized (mStore) {
            mStore.videos.removeAll(mAdded);
        }
    }

    /**
     * Every column tab uses the same list id inside its own page; the helper waits for the given
     * number of rows.
     */
    private static RecyclerView columnTab(XShiMainActivity main, int tab, int rows) {
        RecyclerView list = HomeTestViews.page(main, tab).findViewById(R.id.frg_free_lesson_rv);
        HomeTestViews.waitForRows(list, rows);
        return list;
    }

    @Test
    public void aColumnTabShowsItsLessonsRoomsAndAlbumsAndEachOpensItsScreen() {
        XShiMainActivity main = HomeTestViews.startHome();
        // the column 书法 with its rooms, lessons and albums, newest first
        RecyclerView list = columnTab(main, 3, 6);

        // Rooms and albums show their title in a text-only row; lessons use a picture card title.
        assertEquals(asList("楷书临帖直播", "书法常识合集", "钢笔字二十讲", "钢笔字答疑"),
                rowTexts(list, R.id.video_txt_tv_title));
        assertEquals(asList("楷书结构精讲", "楷书基本笔画"), rowTexts(list, R.id.video_pic_txt_tv_title));

        tapRow(list, "楷书临帖直播");
        // assertOpened compares the started screen with what the start helper would open, here
        // room r1.
        assertOpened(() -> LivePullActivity.start(main, "r1"));
        tapRow(list, "钢笔字二十讲");
        assertOpened(() -> AlbumListActivity.start(main, "a1", "video_album"));
        tapRow(list, "楷书基本笔画");
        assertOpened(() -> TenCentSuperVideoPlayActivity.start(main, "v1", "video"));
    }

    @Test
    public void aColumnTabLoadsTheNextPageAtItsEnd() {
        synchronized (mStore) {
            // Lesson i gets createTime base minus i, so 临摹练习1 is newest and 临摹练习10 the oldest of
            // the ten.
            for (int i = 1; i <= 10; i++) {
                Resource video = new Resource();
                video.id = "h5-" + i;
                video.type = "video";
                video.title = "临摹练习" + i;
                video.imgUrl = mStore.base + "cos/img/v4.png";
                video.authorTel = "13900000002";
                video.columnId = "c211";
                video.createTime = 1716000000000L - i;
                mAdded.add(video);
            }
            mStore.videos.addAll(mAdded);
        }
        XShiMainActivity main = HomeTestViews.startHome();
        // the column 绘画: its upcoming room and nine of the new lessons make the first page
        RecyclerView list = columnTab(main, 4, 10);

        // showing the end of the list asks for page two: the last new lesson and the older three
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Fourteen rows means page two added four: 临摹练习10 and the three older lessons.
        HomeTestViews.waitForRows(list, 14);
        List<String> cards = rowTexts(list, R.id.video_pic_txt_tv_title);
        // Picture cards 0 to 8 are 临摹练习1 to 9, so cards 9 to 12 are the second page.
        assertEquals(asList("临摹练习10", "山水画进阶（会员专享）", "国画的三大门类", "山水画入门"), cards.subList(9, 13));
    }

    @Test
    public void theFreeLessonTabListsTheFreeLessons() {
        XShiMainActivity main = HomeTestViews.startHome();
        RecyclerView list = columnTab(main, 6, 2);

        // 书法 is sold as a whole column, so only 绘画's free lessons are listed
        assertEquals(asList("国画的三大门类", "山水画入门", "花鸟画的题款"), rowTexts(list, R.id.video_pic_txt_tv_title));
        // The free-lesson tab shows no rooms or albums, only picture cards.
        assertTrue(rowTexts(list, R.id.video_txt_tv_title).isEmpty());
        tapRow(list, "国画的三大门类");
        assertOpened(() -> ImageTextDetailActivity.start(main, "t2", "text"));
    }

    @Test
    public void theFreeLessonScreenKeepsOneListWhenRecreated() {
        ActivityController<FreeLessonActivity> screen = Robolectric.buildActivity(FreeLessonActivity.class).setup();
        // After recreation the fragment manager restores fragments, so exactly one
        // FreeLessonFragment must remain.
        screen.recreate();
        int lists = 0;
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FreeLessonFragment) lists++;
        }
        assertEquals(1, lists);
    }
}
