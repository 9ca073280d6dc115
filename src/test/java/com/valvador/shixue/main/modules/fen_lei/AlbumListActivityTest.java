/*
 * Exercises AlbumListActivity for a video album and a text album served by the test server. Each
 * test runs as a fresh student from AreaTestViews. open() builds the page from the intent
 * AlbumListActivity.start makes, waits for the lesson pager, then clears started screens so
 * nextStarted only reports what a later tap opens. The tests check the page's content, lesson
 * taps, collecting, the payment sheet and the reload after paying, and how authors without a
 * nickname are named. Albums and lessons added through Lessons, and the extra author, are removed
 * after each test.
 */
package com.valvador.shixue.main.modules.fen_lei;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.stubserver.Collect;
import com.valvador.shixue.stubserver.Resource;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;
import com.valvador.shixue.video_play.Lessons;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.clearStarted;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.intentOf;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.nextStarted;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.payInSheet;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.tap;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.texts;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An album's page (AlbumListActivity), for a video album (a1, sold itself) and a text album (a2,
 * sold through its column). A tall screen leaves the lesson pager room below the poster.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AlbumListActivityTest {
    /**
     * A phone number of 7 digits, used as the user name of an author who has no nickname.
     */
    private static final String SHORT_NAME = "1660001";
    private User mUser;
    private final Lessons mLessons = new Lessons();

    @Before
    public void logIn() {
        mUser = AreaTestViews.loginAsNewStudent();
    }

    @After
    public void removeLessons() {
        mLessons.removeAll();
        Store store = TestSupport.server().store();
        synchronized (store) {
            // The author added in one test is found by its phone number and removed, so later
            // tests start without it.
            store.users.removeIf(user -> SHORT_NAME.equals(user.phone));
        }
    }

    /** Opens the page the way the app does, through AlbumListActivity.start. */
    private static AlbumListActivity open(String id, String type) {
        // The intent is made by the app's own start method, so any extras it sets are the ones the
        // page receives.
        Intent intent = intentOf(host -> AlbumListActivity.start(host, id, type));
        AlbumListActivity page = Robolectric.buildActivity(AlbumListActivity.class, intent).setup().get();
        // The pager adapter is set only once the album's data has arrived, so it marks a loaded
        // page.
        TestSupport.waitFor(() -> ((ViewPager) page.findViewById(R.id.vp_album)).getAdapter() != null);
        AreaTestViews.settle();
        // Screens started while loading are dropped so nextStarted later returns the one a tap
        // started.
        clearStarted();
        return page;
    }

    private static String text(AlbumListActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int collectIcon(AlbumListActivity page) {
        // Compares the resource id the drawable was created from, since the icon is the only sign
        // of the collected state on screen.
        return shadowOf(((ImageView) page.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    private boolean collected(String id) {
        Store store = TestSupport.server().store();
        synchronized (store) {
            // Collecting state is read from the store itself, under its lock.
            return store.isCollected(mUser.userId, id);
        }
    }

    @Test
    public void aVideoAlbumShowsPosterAuthorLessonsAndIntroduction() {
        AlbumListActivity page = open("a1", "video_album");
        ImageView poster = page.findViewById(R.id.iv_posters);
        TestSupport.waitFor(() -> poster.getDrawable() != null);
        assertEquals(singletonList("王老师"), texts(page.findViewById(R.id.rv_author), R.id.tv_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.buy_container).getVisibility());
        // The page shows the price with two decimals, 29.90, while the payment sheet below shows
        // 29.9元.
        assertEquals("29.90", text(page, R.id.tv_money_count));
        assertEquals("购买", text(page, R.id.tv_buy));

        View pager = page.findViewById(R.id.vp_album);
        // The lesson list shows a1's single lesson; tapping it must open the video player with
        // that lesson's id v3.
        assertEquals(singletonList("钢笔字第一讲：握笔"), texts(pager, R.id.tv_lesson_name));
        tap(pager, "钢笔字第一讲：握笔");
        Intent next = nextStarted();
        assertEquals(TenCentSuperVideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v3", next.getStringExtra("id"));

        // Tapping the album tab moves the pager to page 1, where the introduction WebView is
        // filled with loadDataWithBaseURL.
        page.findViewById(R.id.album_container).performClick();
        AreaTestViews.settle();
        assertEquals(1, ((ViewPager) pager).getCurrentItem());
        WebView introduction = page.findViewById(R.id.webView);
        assertTrue(shadowOf(introduction).getLastLoadDataWithBaseURL().data.contains("从握笔到成篇的钢笔字课程"));
    }

    @Test
    public void aTextAlbumLessonOpensTheReaderAndItsColumnIsOffered() {
        AlbumListActivity page = open("a2", "text_album");
        assertEquals(View.VISIBLE, page.findViewById(R.id.buy_container).getVisibility());
        // For a2 the buy button offers the column it is sold through rather than the album itself.
        assertEquals("购买书法全部课程会员", text(page, R.id.tv_buy));
        tap(page.findViewById(R.id.vp_album), "文房四宝是什么");
        Intent next = nextStarted();
        assertEquals(ImageTextDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t1", next.getStringExtra("id"));
        // Text lessons open ImageTextDetailActivity with resourceType "text".
        assertEquals("text", next.getStringExtra("resourceType"));
    }

    @Test
    public void collectTogglesAndShareOpensTheShareSheet() {
        AlbumListActivity page = open("a1", "video_album");
        assertEquals(R.drawable.icon_album_collect_default, collectIcon(page));

        page.findViewById(R.id.iv_collect).performClick();
        // The icon only changes after the server answers, so each toggle waits before checking the
        // store.
        TestSupport.waitFor(() -> collectIcon(page) == R.drawable.icon_album_collect_select);
        assertTrue(collected("a1"));
        page.findViewById(R.id.iv_collect).performClick();
        TestSupport.waitFor(() -> collectIcon(page) == R.drawable.icon_album_collect_default);
        assertFalse(collected("a1"));

        // header_right inside the header is the share button; the sheet it shows holds the
        // wx_layout entry.
        page.findViewById(R.id.header).findViewById(R.id.header_right).performClick();
        AreaTestViews.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNotNull(sheet.findViewById(R.id.wx_layout));
    }

    @Test
    public void aPaidAlbumHidesTheBuyBarAndReloadsFromTheServer() {
        AlbumListActivity page = open("a1", "video_album");
        page.findViewById(R.id.tv_buy).performClick();
        AreaTestViews.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet names the product type, album name and price it is about to charge.
        assertEquals("视频专辑", ((TextView) sheet.findViewById(R.id.widget_pay_tv_lesson_type)).getText().toString());
        assertEquals("钢笔字二十讲", ((TextView) sheet.findViewById(R.id.widget_pay_tv_lesson_name)).getText().toString());
        assertEquals("29.9元", ((TextView) sheet.findViewById(R.id.widget_pay_tv_lesson_price)).getText().toString());

        // collected elsewhere meanwhile: only a reload can show it
        Store store = TestSupport.server().store();
        // The collect record is added behind the page's back; the page shows it only if it loads
        // the album again from the server.
        synchronized (store) {
            Collect collect = new Collect();
            collect.userId = mUser.userId;
            collect.type = "video_album";
            collect.resourceId = "a1";
            collect.createTime = System.currentTimeMillis();
            store.collects.add(collect);
        }
        // The order for product p_a1 is marked paid as soon as the server records it.
        payInSheet(sheet, mUser, "p_a1", true);
        // The collected icon can only come from the reload after payment, which is what proves the
        // page reloaded.
        TestSupport.waitFor(() -> collectIcon(page) == R.drawable.icon_album_collect_select);
        assertEquals(View.GONE, page.findViewById(R.id.buy_container).getVisibility());
        // A successful payment also dismisses the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void anAuthorWithoutNicknameShowsAUserNameShorterThanElevenCharacters() {
        Store store = TestSupport.server().store();
        synchronized (store) {
            // The author has a phone number but no nickname, so the page must show the phone
            // number as the name.
            User author = new User();
            author.userId = 990001;
            author.phone = SHORT_NAME;
            author.authentication = "0";
            store.users.add(author);
        }
        Resource alone = mLessons.album("短名作者专辑");
        alone.authorTel = SHORT_NAME;
        Resource lesson = mLessons.video("短名作者第一讲");
        lesson.albumId = alone.id;
        lesson.authorTel = SHORT_NAME;
        // Both the album and its lesson name the short author, so exactly one author is listed.
        AlbumListActivity single = open(alone.id, "video_album");
        assertEquals(singletonList(SHORT_NAME), texts(single.findViewById(R.id.rv_author), R.id.tv_name));

        Resource shared = mLessons.album("两位作者专辑");
        shared.authorTel = SHORT_NAME;
        // This lesson keeps the author Lessons gives it, so the album lists the album's author
        // first and the lesson's author, shown as 李老师, second.
        mLessons.video("两位作者第一讲").albumId = shared.id;
        AlbumListActivity two = open(shared.id, "video_album");
        assertEquals(asList(SHORT_NAME, "李老师"), texts(two.findViewById(R.id.rv_author), R.id.tv_name));
    }
}
