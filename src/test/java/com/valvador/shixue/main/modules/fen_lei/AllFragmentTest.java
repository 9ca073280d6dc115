/*
 * Exercises AllFragment hosted alone in a plain activity, and the ColumnDetailActivity it opens.
 * The @Before step logs in a new student, waits for the first-level column list and keeps the
 * content view for the tests. openNext then turns the next started intent into a
 * ColumnDetailActivity and waits for its resource rows. The tests check how first-level columns
 * link to their groups, how second- and third-level strips filter the rows, and which column the
 * buy button offers.
 */
package com.valvador.shixue.main.modules.fen_lei;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.fen_lei.fragment.AllFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.clearStarted;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.nextStarted;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.tap;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/**
 * The older "All" page (AllFragment) when created, and the second/third-level column page
 * (ColumnDetailActivity) it opens. Nothing in the app creates AllFragment yet. A tall screen lays
 * out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class AllFragmentTest {
    /**
     * The content view of the host activity, under which all of the page's lists are searched.
     */
    private View mAll;

    @Before
    public void openAllPage() {
        AreaTestViews.loginAsNewStudent();
        AppCompatActivity host = AreaTestViews.host(new AllFragment());
        RecyclerView first = host.findViewById(R.id.rv_first_column);
        // The first-level list gets its adapter once the column data has arrived.
        TestSupport.waitFor(() -> first.getAdapter() != null);
        AreaTestViews.settle();
        // Screens started while loading are dropped so openNext sees only the one a tap starts.
        clearStarted();
        mAll = host.findViewById(android.R.id.content);
    }

    /** Starts the screen the page asked for, and waits for its resources. */
    private static ColumnDetailActivity openNext() {
        // Fails here if the tap started a different screen than the column detail page.
        Intent next = nextStarted();
        assertEquals(ColumnDetailActivity.class.getName(), next.getComponent().getClassName());
        ColumnDetailActivity detail = Robolectric.buildActivity(ColumnDetailActivity.class, next).setup().get();
        RecyclerView rows = detail.findViewById(R.id.rv_detail);
        // The detail rows get their adapter only after the column's resources have loaded.
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        AreaTestViews.settle();
        return detail;
    }

    @Test
    public void linksColumnsOnTheLeftWithTheirGroupsOnTheRight() {
        View left = mAll.findViewById(R.id.rv_first_column);
        assertEquals(asList("书法", "绘画"), texts(left, R.id.tv_column));
        // The right-hand list repeats each first-level name as a heading, followed by 全部 and that
        // column's second-level groups.
        assertEquals(asList("书法", "全部", "软笔书法", "硬笔书法", "绘画", "全部", "国画"),
                texts(mAll.findViewById(R.id.rv_second_column), R.id.tv_column));

        tap(left, "绘画");
        // After tapping 绘画 the selection mark leaves the first row and shows on the second.
        assertEquals(asList(View.GONE, View.VISIBLE), asList(
                left.findViewById(R.id.iv_select).getVisibility(),
                ((RecyclerView) left).getChildAt(1).findViewById(R.id.iv_select).getVisibility()));
    }

    @Test
    public void goToDetailOpensTheColumnWithItsSecondLevelStrip() {
        // findViewById returns the first go_2_detail in the tree, which belongs to the 书法 group.
        mAll.findViewById(R.id.rv_second_column).findViewById(R.id.go_2_detail).performClick();
        ColumnDetailActivity detail = openNext();
        assertEquals("书法", ((TextView) detail.findViewById(R.id.header).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(asList("全部", "软笔书法", "硬笔书法"), texts(detail.findViewById(R.id.rv_second_column), R.id.tv_column));
        // Opened at the first level, the detail page hides the third-level strip and lists all 6
        // resources of 书法.
        assertEquals(View.GONE, detail.findViewById(R.id.rv_third_column).getVisibility());
        assertEquals(asList("楷书临帖直播", "楷书结构精讲", "楷书基本笔画", "书法常识合集", "钢笔字二十讲", "钢笔字答疑"),
                texts(detail.findViewById(R.id.rv_detail), R.id.tv_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.buy_container).getVisibility());
        // The buy bar shows the column's price with two decimals.
        assertEquals("99.00", ((TextView) detail.findViewById(R.id.tv_money_num)).getText().toString());
    }

    @Test
    public void aSecondLevelCellOpensItsThirdLevelStripAndEachThirdLevelColumn() {
        tap(mAll.findViewById(R.id.rv_second_column), "软笔书法");
        ColumnDetailActivity detail = openNext();
        View third = detail.findViewById(R.id.rv_third_column);
        assertEquals(View.VISIBLE, third.getVisibility());
        // Opening a second-level cell shows its own third-level strip, starting with 全部, and the 5
        // rows of 软笔书法.
        assertEquals(asList("全部", "楷书入门", "书法常识"), texts(third, R.id.tv_column));
        RecyclerView rows = detail.findViewById(R.id.rv_detail);
        assertEquals(asList("楷书临帖直播", "楷书结构精讲", "楷书基本笔画", "书法常识合集", "钢笔字答疑"),
                texts(rows, R.id.tv_title));

        tap(third, "书法常识");
        // Picking a third-level column reloads the rows, here down to the one resource of 书法常识.
        TestSupport.waitFor(() -> texts(rows, R.id.tv_title).equals(asList("书法常识合集")));
    }

    @Test
    public void buyingWithTheAllEntrySelectedOffersTheSecondLevelColumn() {
        tap(mAll.findViewById(R.id.rv_second_column), "软笔书法");
        ColumnDetailActivity detail = openNext();
        View third = detail.findViewById(R.id.rv_third_column);
        RecyclerView rows = detail.findViewById(R.id.rv_detail);
        tap(third, "书法常识");
        TestSupport.waitFor(() -> texts(rows, R.id.tv_title).equals(asList("书法常识合集")));
        tap(third, "全部");
        // Going back to 全部 restores the 5 rows of the second-level column.
        TestSupport.waitFor(() -> texts(rows, R.id.tv_title).size() == 5);

        detail.findViewById(R.id.tv_buy).performClick();
        AreaTestViews.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // With 全部 selected, the payment sheet offers the second-level column 软笔书法 rather than a
        // third-level one.
        assertEquals("软笔书法", ((TextView) sheet.findViewById(R.id.widget_pay_tv_lesson_name)).getText().toString());
    }
}
