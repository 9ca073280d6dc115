/*
 * Robolectric tests of the my-study tab of the main screen. Each test logs in a new student, notes
 * the current time, and writes StudyRecord entries into the server store at offsets from that
 * time, so "today", "yesterday" and "two days ago" are fixed relative to mNow. openTab builds the
 * main activity, taps the tab and waits for the earlier-study list to get an adapter. It then
 * settles and clears the recorded starts, so later nextStarted calls see only the test's own taps.
 * The tests check the counters, the chart URL, today's and earlier rows with their date headers,
 * paging by pull-up, and new entries written by opening lesson screens.
 */
package com.valvador.shixue.main.modules.my_study;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.torlatix.lib_base.helpers.TimeHelper;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.XShiMainActivity;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.main.modules.fen_lei.AreaTestViews;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.main.modules.mine.MineTestKit;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.StudyRecord;
import com.valvador.shixue.stubserver.User;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.clearStarted;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.intentOf;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.nextStarted;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.tap;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my-study tab (MyStudyFragment) of the main screen, for a student with a history of their own. */
@RunWith(RobolectricTestRunner.class)
public class MyStudyFragmentTest {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private User mUser;
    private long mNow;

    @Before
    public void logIn() {
        mUser = AreaTestViews.loginAsNewStudent();
        // Taken after login; every browse time below is an offset from it.
        mNow = System.currentTimeMillis();
    }

    /** Today three lessons, yesterday two, the day before one (watched to the end). */
    private void studied() {
        // Offsets of 1 to 3 ms order today's entries newest first as r1, t1, v1, which is the
        // title order asserted later; times is in seconds.
        studied("video", "v1", mNow - 3, 60);
        studied("text", "t1", mNow - 2, 0);
        studied("live", "r1", mNow - 1, 0);
        // Yesterday's two entries are 1 second apart, so t2 lists before r2.
        studied("text", "t2", mNow - DAY, 0);
        studied("live", "r2", mNow - DAY - 1000, 0);
        // v2 is two days back with 300 seconds, the entry behind the 5 minutes in the chart and
        // the finished status of the earlier rows.
        studied("video", "v2", mNow - 2 * DAY, 300);
    }

    private void studied(String type, String id, long browseTime, int times) {
        Store store = TestSupport.server().store();
        synchronized (store) {
            StudyRecord record = new StudyRecord();
            record.userId = mUser.userId;
            record.type = type;
            record.resourceId = id;
            record.browseTime = browseTime;
            record.times = times;
            store.studyHistory.add(record);
        }
    }

    private long studyRecords() {
        Store store = TestSupport.server().store();
        synchronized (store) {
            // Counts only this user's records, so entries seeded for other users do not affect the
            // waits in the last test.
            return store.studyHistory.stream().filter(r -> r.userId == mUser.userId).count();
        }
    }

    /** Starts the main screen, taps the my-study tab and waits for the end of its request chain. */
    private static View openTab() {
        XShiMainActivity main = Robolectric.buildActivity(XShiMainActivity.class).setup().get();
        main.findViewById(R.id.bm_my_study).performClick();
        // The earlier-study list is the one polled for an adapter; settle below covers any work
        // still pending after it.
        TestSupport.waitFor(() -> {
            RecyclerView earlier = main.findViewById(R.id.rv_earlier_study);
            return earlier != null && earlier.getAdapter() != null;
        });
        AreaTestViews.settle();
        // Drops screens started while the tab was loading, so the first nextStarted returns the
        // test's tap.
        clearStarted();
        return main.findViewById(R.id.smart_refresh_layout);
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private static void assertTapOpens(View list, String title, Class<?> screen, String extra, String id) {
        tap(list, title);
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra(extra));
    }

    @Test
    public void showsCountsChartTodayAndEarlierStudyAndEachRowOpensItsScreen() {
        studied();
        View tab = openTab();
        // Three distinct days studied, three lessons today and six in total.
        assertEquals("3天", text(tab, R.id.tv_study_day_count));
        assertEquals("3节", text(tab, R.id.tv_today_study_lesson));
        assertEquals("6节", text(tab, R.id.tv_study_amount_lesson));
        String chart = shadowOf((WebView) tab.findViewById(R.id.web_chart)).getLastLoadedUrl();
        assertTrue(chart, chart.startsWith("https://chart.example:1027/chartline?data="));
        String data = Uri.parse(chart).getQueryParameter("data");
        assertTrue(data, data.startsWith("{\"days\":["));
        // The minutes array has seven days ending today. Two days ago is index 4 with 300 / 60 =
        // 5, today is index 6 with 60 / 60 = 1, and yesterday's entries have 0 seconds.
        assertTrue(data, data.endsWith(",\"minutes\":[0,0,0,0,5,0,1]}"));

        View today = tab.findViewById(R.id.rv_today_study);
        // Newest first: r1, then t1, then v1.
        assertEquals(asList("楷书临帖直播", "文房四宝是什么", "楷书基本笔画"), texts(today, R.id.tv_title));
        assertEquals(asList("继续学习"), texts(today, R.id.tv_status));
        View earlier = tab.findViewById(R.id.rv_earlier_study);
        // Yesterday's t2 and r2 come before v2 from two days ago.
        assertEquals(asList("国画的三大门类", "山水画写生", "楷书结构精讲"), texts(earlier, R.id.tv_title));
        assertEquals(asList("已学完"), texts(earlier, R.id.tv_status));
        // today's image-text reads createTime as milliseconds, the live rows and earlier rows as a date
        SimpleDateFormat monthDay = new SimpleDateFormat("MM.dd");
        Store store = TestSupport.server().store();
        assertEquals(asList(monthDay.format(new Date(store.room("r1").startLiveTime)), TimeHelper.format(1715040000000L)),
                texts(today, R.id.tv_album_create_time));
        assertEquals(asList(monthDay.format(new Date(1715126400000L)), monthDay.format(new Date(store.room("r2").startLiveTime))),
                texts(earlier, R.id.tv_album_create_time));

        // Video and image-text rows pass "id" and live rows pass "roomId"; r1 opens
        // LivePullActivity and r2 opens the landscape player.
        assertTapOpens(today, "楷书基本笔画", TenCentSuperVideoPlayActivity.class, "id", "v1");
        assertTapOpens(today, "文房四宝是什么", ImageTextDetailActivity.class, "id", "t1");
        assertTapOpens(today, "楷书临帖直播", LivePullActivity.class, "roomId", "r1");
        assertTapOpens(earlier, "楷书结构精讲", TenCentSuperVideoPlayActivity.class, "id", "v2");
        assertTapOpens(earlier, "国画的三大门类", ImageTextDetailActivity.class, "id", "t2");
        assertTapOpens(earlier, "山水画写生", LivePullLandscapeActivity.class, "roomId", "r2");
    }

    @Test
    public void earlierRowsAreGroupedUnderTheDayTheyWereStudied() {
        studied();
        RecyclerView earlier = openTab().findViewById(R.id.rv_earlier_study);
        RecyclerView.LayoutManager rows = earlier.getLayoutManager();
        // Rows 0 and 1 are yesterday's t2 and r2 and row 2 is v2. Only the first row of each day
        // gets a header decoration, so row 1 has height 0.
        assertEquals(3, earlier.getChildCount());
        assertTrue(rows.getTopDecorationHeight(earlier.getChildAt(0)) > 0);
        assertEquals(0, rows.getTopDecorationHeight(earlier.getChildAt(1)));
        assertTrue(rows.getTopDecorationHeight(earlier.getChildAt(2)) > 0);

        @SuppressWarnings("unchecked")
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> headers =
                (StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>) earlier.getAdapter();
        // Different header ids for rows 0 and 2 put them under different day headers.
        assertNotEquals(headers.getHeaderId(0), headers.getHeaderId(2));
        RecyclerView.ViewHolder header = headers.onCreateHeaderViewHolder(earlier);
        // Binding the header for position 2 must show v2's day as yyyy-MM-dd.
        headers.onBindHeaderViewHolder(header, 2);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mNow - 2 * DAY)),
                ((TextView) header.itemView.findViewById(R.id.tv_browse_time)).getText().toString());
    }

    @Test
    public void pullingUpAppendsTheNextPageOfHistory() {
        // Twelve records yesterday, 1 second apart; the first page shows ten of them.
        for (int i = 1; i <= 12; i++) {
            studied("video", "v1", mNow - DAY - i * 1000, 0);
        }
        View tab = openTab();
        RecyclerView earlier = tab.findViewById(R.id.rv_earlier_study);
        assertEquals(10, earlier.getAdapter().getItemCount());

        // at the end of the history, pulling up asks for page two
        View scroll = earlier;
        while (!(scroll instanceof NestedScrollView)) scroll = (View) scroll.getParent();
        scroll.scrollTo(0, 100_000);
        MineTestKit.pullUp(tab);
        // Page two adds the remaining two records, for 10 + 2 = 12 rows.
        TestSupport.waitFor(() -> earlier.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aLessonWatchedOrReadShowsUpInTodaysStudy() {
        View before = openTab();
        // A new student with no records has no lessons today.
        assertEquals("0节", text(before, R.id.tv_today_study_lesson));

        // intentOf captures the intent that the static start method would launch. Running setup on
        // each screen is enough to add a study record, which the count waits for.
        Robolectric.buildActivity(ImageTextDetailActivity.class,
                intentOf(host -> ImageTextDetailActivity.start(host, "t2", "text"))).setup();
        TestSupport.waitFor(() -> studyRecords() == 1);
        Robolectric.buildActivity(TenCentSuperVideoPlayActivity.class,
                intentOf(host -> TenCentSuperVideoPlayActivity.start(host, "v4", "video"))).setup();
        TestSupport.waitFor(() -> studyRecords() == 2);

        View after = openTab();
        assertEquals("2节", text(after, R.id.tv_today_study_lesson));
        // A fresh openTab reloads the counters; v4, opened last, lists first.
        assertEquals(asList("山水画入门", "国画的三大门类"), texts(after.findViewById(R.id.rv_today_study), R.id.tv_title));
    }
}
