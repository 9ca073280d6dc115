/*
 * Opens a column's page through NewColumnDetailActivity.start and checks the resource list, the
 * screen each resource opens, the buy bar and payment sheet, and the empty state. open builds the
 * same intent the app builds, waits until the page has either loaded content or shown its empty
 * view, then clears started intents. Each tap is followed by assertOpens, which reads the next
 * started intent.
 */
package com.valvador.shixue.main.modules.fen_lei;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.clearStarted;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.intentOf;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.nextStarted;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.tap;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.texts;
import static com.valvador.shixue.main.modules.mine.MineTestKit.row;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** A column's page (NewColumnDetailActivity), as a third-level cell of the category tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class NewColumnDetailActivityTest {

    @Before
    public void logIn() {
        // Every test needs a logged-in student before any page is opened.
        AreaTestViews.loginAsNewStudent();
    }

    /** Opens the page the way the app does, through NewColumnDetailActivity.start. */
    private static NewColumnDetailActivity open(String columnId, String columnType, String columnName) {
        // intentOf captures the intent that start builds for a host, so the extras use exactly the
        // keys start writes.
        Intent intent = intentOf(host -> NewColumnDetailActivity.start(host, columnId, columnType, columnName));
        NewColumnDetailActivity page = Robolectric.buildActivity(NewColumnDetailActivity.class, intent).setup().get();
        // Since && binds tighter than ||, the wait ends when the empty view is visible, or when
        // the list has an adapter and the buy label has text.
        TestSupport.waitFor(() -> page.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE
                || ((RecyclerView) page.findViewById(R.id.rv_detail)).getAdapter() != null
                && ((TextView) page.findViewById(R.id.tv_buy)).getText().length() > 0);
        AreaTestViews.settle();
        // Clears the intents started while the page loaded, so the first assertOpens reads the
        // intent of a tap.
        clearStarted();
        return page;
    }

    /**
     * Checks the component class name and one string extra of the next started intent.
     */
    private static void assertOpens(Class<?> screen, String extra, String id) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra(extra));
    }

    @Test
    public void listsResourcesOfEveryTypeAndEachOpensItsScreen() {
        // Column c1 lists video, text, album and live resources together, in the order given
        // below.
        NewColumnDetailActivity calligraphy = open("c1", "column", "书法");
        assertEquals("书法", ((TextView) calligraphy.findViewById(R.id.header).findViewById(R.id.tv_title)).getText().toString());
        View list = calligraphy.findViewById(R.id.rv_detail);
        assertEquals(asList("楷书临帖直播", "楷书结构精讲", "楷书基本笔画", "书法常识合集", "钢笔字二十讲", "钢笔字答疑"),
                texts(list, R.id.tv_title));
        // the video and text rows show createTime as it comes: the server sends their day
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1714694400000L)),
                texts(row((RecyclerView) list, "楷书基本笔画"), R.id.tv_create_time).get(0));

        // Each tap is checked at once, because assertOpens consumes one started intent per tap.
        tap(list, "楷书基本笔画");
        assertOpens(TenCentSuperVideoPlayActivity.class, "id", "v1");
        tap(list, "钢笔字二十讲");
        assertOpens(AlbumListActivity.class, "id", "a1");
        tap(list, "楷书临帖直播");
        assertOpens(LivePullActivity.class, "roomId", "r1");

        // Column c2 covers the remaining cases: a text item and the live room r2, which opens the
        // landscape live screen.
        NewColumnDetailActivity painting = open("c2", "column", "绘画");
        View paintings = painting.findViewById(R.id.rv_detail);
        tap(paintings, "国画的三大门类");
        assertOpens(ImageTextDetailActivity.class, "id", "t2");
        tap(paintings, "山水画写生");
        assertOpens(LivePullLandscapeActivity.class, "roomId", "r2");
    }

    @Test
    public void theBuyBarFollowsIsBuyAndBuyOpensThePaymentSheet() {
        // Column c11 shows the buy bar with 99.00, and its sheet names 书法全部课程 at 99.00元.
        NewColumnDetailActivity page = open("c11", "column", "软笔书法");
        assertEquals(View.VISIBLE, page.findViewById(R.id.buy_container).getVisibility());
        assertEquals("99.00", ((TextView) page.findViewById(R.id.tv_money_num)).getText().toString());
        assertEquals("购买书法全部课程会员", ((TextView) page.findViewById(R.id.tv_buy)).getText().toString());
        page.findViewById(R.id.tv_buy).performClick();
        AreaTestViews.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("书法全部课程", ((TextView) sheet.findViewById(R.id.widget_pay_tv_lesson_name)).getText().toString());
        assertEquals("99.00元", ((TextView) sheet.findViewById(R.id.widget_pay_tv_lesson_price)).getText().toString());

        // The free column c2 hides the buy bar.
        NewColumnDetailActivity free = open("c2", "column", "绘画");
        assertEquals(View.GONE, free.findViewById(R.id.buy_container).getVisibility());

        // With a null columnType the buy click opens no sheet: the latest dialog is the same
        // instance before and after the click.
        NewColumnDetailActivity withoutType = open("c1", null, "书法");
        Dialog before = ShadowDialog.getLatestDialog();
        withoutType.findViewById(R.id.tv_buy).performClick();
        AreaTestViews.settle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anEmptyColumnShowsTheEmptyViewInItsOwnColour() {
        // An id the server does not know gives an empty page. The scroll content is hidden, the
        // empty hint reads 暂无内容 in color_649DF9, and the buy bar is hidden.
        NewColumnDetailActivity page = open("no-such-column", "column", "空");
        assertEquals(View.GONE, page.findViewById(R.id.nest_scroll).getVisibility());
        TextView hint = page.findViewById(R.id.empty_view).findViewById(R.id.tv_empty);
        assertEquals("暂无内容", hint.getText().toString());
        assertEquals(page.getResources().getColor(R.color.color_649DF9), hint.getCurrentTextColor());
        assertEquals(View.GONE, page.findViewById(R.id.buy_container).getVisibility());
    }
}
