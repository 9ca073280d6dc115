/*
 * Before each test, logs in, starts the home screen and waits for the first page's list to show
 * three rows: the banner row, the live section and the course section. The first test checks the
 * texts and pictures bound into these rows. The second checks that the icons, banner page, cards
 * and author line each open the screen whose start method builds the same intent. The third adds
 * two videos and shows that courses appear only in whole groups of two videos and three texts.
 */
package com.valvador.shixue.main.modules.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.XShiMainActivity;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.video_play.Lessons;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.findText;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.tap;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.texts;
import static com.valvador.shixue.main.modules.home.HomeTestViews.assertOpened;
import static com.valvador.shixue.main.modules.home.HomeTestViews.known;
import static com.valvador.shixue.main.modules.home.HomeTestViews.row;
import static com.valvador.shixue.main.modules.home.HomeTestViews.rowTexts;
import static com.valvador.shixue.main.modules.home.HomeTestViews.tapRow;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The recommend tab — entry icons, picture banner, live and course sections and their taps. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    /**
     * Set by openRecommendTab and used by the first two tests; the third test starts its own home
     * screen after adding videos.
     */
    private XShiMainActivity mMain;
    private RecyclerView mList;

    @Before
    public void openRecommendTab() {
        TestSupport.loginAs("13800000000", "abc123456");
        mMain = HomeTestViews.startHome();
        mList = HomeTestViews.page(mMain, 0).findViewById(R.id.frg_rcmd_rv);
        // banner row, live section, course section
        HomeTestViews.waitForRows(mList, 3);
    }

    @Test
    public void showsIconsBannerAndSectionsAndEachIconOpensItsScreen() {
        LinearLayout icons = row(mList, 0).findViewById(R.id.item_rcmd_banner_layout_icon);
        // at most four: the picture-list icon 精选推荐 comes after them
        assertEquals(asList("会员权益", "线下培训", "学历教育", "大师专栏"), texts(icons, R.id.item_rcmd_banner_icon_ope_tv));
        // the picture given to the icon row is the one requested
        String base = TestSupport.server().store().base;
        // The expected picture address is the store's base address followed by the relative icon
        // path, read back from what was loaded into the first icon's image.
        assertEquals(base + "cos/img/icon1.png",
                HomeTestViews.loadedUrl((ImageView) icons.getChildAt(0).findViewById(R.id.item_rcmd_banner_icon_ope_iv)));
        // getRealCount gives the banner's own entry count, two here.
        assertEquals(2, ((Banner) row(mList, 0).findViewById(R.id.item_rcmd_banner_v)).getRealCount());
        assertEquals(asList("直播推荐", "课程推荐"), rowTexts(mList, R.id.item_rcmd_part_tv_title));
        // the live room, then the upcoming one (not the ended r3); the course group of the two most
        // watched videos and the three most watched texts
        List<String> cards = rowTexts(mList, R.id.item_rcmd_pic_video_tv_title);
        // Only the three known room titles are kept from the cards before comparing, so the live
        // part of the check ignores other cards.
        assertEquals(asList("楷书临帖直播", "山水画写生"), known(cards, asList("楷书临帖直播", "山水画写生", "钢笔字答疑")));
        // The course group's two videos are the last two picture cards of the list.
        assertEquals(asList("楷书基本笔画", "楷书结构精讲"), cards.subList(cards.size() - 2, cards.size()));
        // The three texts of the course group use the text card layout, so they appear in a
        // separate title list.
        assertEquals(asList("文房四宝是什么", "国画的三大门类", "花鸟画的题款"), rowTexts(mList, R.id.item_rcmd_pic_txt_tv_title));

        icons = row(mList, 0).findViewById(R.id.item_rcmd_banner_layout_icon);
        tap(icons, "会员权益");
        assertOpened(() -> VipBenefitActivity.start(mMain, "index-hyqy"));
        tap(icons, "线下培训");
        assertOpened(() -> OffLineTrainingActivity.start(mMain));
        tap(icons, "学历教育");
        assertOpened(() -> EduCertActivity.start(mMain));
        tap(icons, "大师专栏");
        assertOpened(() -> FamousTeacherActivity.start(mMain));
    }

    @Test
    public void bannerAndItemTapsOpenTheirScreens() {
        Banner banner = row(mList, 0).findViewById(R.id.item_rcmd_banner_v);
        // The ViewPager2's first child is its inner RecyclerView; clicking the holder at the
        // current item acts like tapping the visible banner page.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        // The visible banner page leads to video v1.
        assertOpened(() -> TenCentSuperVideoPlayActivity.start(mMain, "v1", "video"));

        tapRow(mList, "楷书临帖直播");
        // The live card opens the portrait pull screen for room r1, and the text card opens the
        // picture-and-text detail for t2.
        assertOpened(() -> LivePullActivity.start(mMain, "r1"));
        tapRow(mList, "国画的三大门类");
        assertOpened(() -> ImageTextDetailActivity.start(mMain, "t2", "text"));
        // the author line of a card opens the author's page
        View course = row(mList, 2);
        ((View) findText(course, "楷书基本笔画").getParent().getParent())
                .findViewById(R.id.item_rcmd_pic_video_layout_author).performClick();
        // The author line opens the author page keyed by the author's phone number rather than by
        // the card's lesson.
        assertOpened(() -> AuthorPageActivity.start(mMain, "13900000001"));
    }

    @Test
    public void coursesComeInWholeGroupsOfTwoVideosAndThreeTexts() {
        // The videos added here are taken out again in the finally block even when an assertion
        // fails, so the later tests see the seed data unchanged.
        Lessons lessons = new Lessons();
        try {
            lessons.video("新课一");
            lessons.video("新课二");
            // A new home screen is started after the videos are added, so the list is loaded with
            // them.
            XShiMainActivity main = HomeTestViews.startHome();
            RecyclerView list = HomeTestViews.page(main, 0).findViewById(R.id.frg_rcmd_rv);
            HomeTestViews.waitForRows(list, 3);
            List<String> cards = rowTexts(list, R.id.item_rcmd_pic_video_tv_title);
            // With two new videos and no new texts, the last group keeps the same two videos as
            // before.
            assertEquals(asList("楷书基本笔画", "楷书结构精讲"), cards.subList(cards.size() - 2, cards.size()));
            assertFalse("no second group without three more texts", cards.contains("山水画入门"));
        } finally {
            lessons.removeAll();
        }
    }
}
