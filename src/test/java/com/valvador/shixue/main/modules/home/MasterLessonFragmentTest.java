/*
 * Logs in, opens the home screen's page at index 2 and waits for its list to load. It then checks
 * which titles go to the title-only row layout and which to the picture card layout. It checks
 * that the two room rows show no album label. Finally it checks that tapping a room, a lesson and
 * an album each opens the same intent that the matching screen's start method builds.
 */
package com.valvador.shixue.main.modules.home;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.XShiMainActivity;
import com.valvador.shixue.main.modules.fen_lei.AlbumListActivity;
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.texts;
import static com.valvador.shixue.main.modules.home.HomeTestViews.assertOpened;
import static com.valvador.shixue.main.modules.home.HomeTestViews.rowTexts;
import static com.valvador.shixue.main.modules.home.HomeTestViews.tapRow;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The master-lesson tab — rooms of verified teachers, then their lessons and albums. */
@RunWith(RobolectricTestRunner.class)
public class MasterLessonFragmentTest {

    @Test
    public void showsTeachersRoomsThenTheirWorksAndEachRowOpensItsScreen() {
        TestSupport.loginAs("13800000000", "abc123456");
        XShiMainActivity main = HomeTestViews.startHome();
        RecyclerView list = HomeTestViews.page(main, 2).findViewById(R.id.frg_master_lesson_rv);
        // Blocks until the list reports nine rows, so the title checks below run on a fully bound
        // list.
        HomeTestViews.waitForRows(list, 9);

        // rooms and albums show with their author; single lessons as cards
        assertEquals(asList("楷书临帖直播", "山水画写生", "书法常识合集", "钢笔字二十讲"),
                rowTexts(list, R.id.video_txt_tv_title));
        assertEquals(asList("山水画进阶（会员专享）", "国画的三大门类", "山水画入门", "花鸟画的题款", "楷书结构精讲", "楷书基本笔画"),
                rowTexts(list, R.id.video_pic_txt_tv_title));

        // back at the top, the rooms' rows (bound to holders of album rows) show no album label
        for (int room = 0; room < 2; room++) {
            // Rows 0 and 1 are the two rooms that head the title-only list; an empty text list
            // means their album label view carries nothing.
            assertTrue(texts(HomeTestViews.row(list, room), R.id.author_introduce_tv_album).isEmpty());
        }

        // assertOpened compares the started intent with the one built by calling the target's own
        // start method, so the ids and type strings must match exactly, as "r2", "v4" with "video"
        // and "a1" with "video_album" show.
        tapRow(list, "山水画写生");
        assertOpened(() -> LivePullLandscapeActivity.start(main, "r2"));
        tapRow(list, "山水画入门");
        assertOpened(() -> TenCentSuperVideoPlayActivity.start(main, "v4", "video"));
        tapRow(list, "钢笔字二十讲");
        assertOpened(() -> AlbumListActivity.start(main, "a1", "video_album"));
    }
}
