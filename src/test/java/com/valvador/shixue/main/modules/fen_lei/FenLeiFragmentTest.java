/*
 * Starts the main screen, switches to the category tab and checks the column tree, the buy bar and
 * payment sheet of a paid column, the payment flow, the teacher tab, a third-level cell's
 * navigation and the tab underline. Before each test a new student logs in and openTab runs.
 * openTab returns the all/teacher pager, under which most views are looked up, while the tab
 * labels and underlines are reached through its root view. Intents started during startup are
 * cleared, so nextStarted only sees what a test triggers.
 */
package com.valvador.shixue.main.modules.fen_lei;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.XShiMainActivity;
import com.valvador.shixue.stubserver.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.clearStarted;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.nextStarted;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.payInSheet;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.tap;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The category tab (分类) of the main screen: FenLeiFragment with its NewAllFragment and teacher pages. */
@RunWith(RobolectricTestRunner.class)
public class FenLeiFragmentTest {
    /**
     * The student logged in before each test; payInSheet needs it to pay an order as that user.
     */
    private User mUser;
    /**
     * The all/teacher pager returned by openTab; text and the assertions search for views beneath
     * it.
     */
    private View mPage;

    @Before
    public void openCategoryTab() {
        mUser = AreaTestViews.loginAsNewStudent();
        mPage = openTab();
    }

    /** Starts the main screen, taps the category tab and waits for the column tree. */
    private static View openTab() {
        XShiMainActivity main = Robolectric.buildActivity(XShiMainActivity.class).setup().get();
        // Clicks the category entry of the bottom navigation.
        main.findViewById(R.id.bm_fen_lei).performClick();
        // The tree arrives asynchronously, so the wait polls until the first-column list exists,
        // has an adapter and shows at least one row.
        TestSupport.waitFor(() -> {
            RecyclerView first = main.findViewById(R.id.rv_first_column);
            return first != null && first.getAdapter() != null && first.getAdapter().getItemCount() > 0;
        });
        AreaTestViews.settle();
        clearStarted();
        return main.findViewById(R.id.vp_all_famous_teacher);
    }

    /**
     * Reads the text of a TextView found under the pager.
     */
    private String text(int id) {
        return ((TextView) mPage.findViewById(id)).getText().toString();
    }

    @Test
    public void showsColumnsWithTheirGroupsAndGridsAndTheBuyBarOfAnUnboughtColumn() {
        // At start 书法 is the selected first column, and the second list shows its entries in this
        // order.
        assertEquals(asList("书法", "绘画"), texts(mPage.findViewById(R.id.rv_first_column), R.id.tv_column));
        assertEquals(asList("软笔书法", "楷书入门", "书法常识", "硬笔书法", "钢笔字"),
                texts(mPage.findViewById(R.id.rv_second_column), R.id.tv_column));
        View buyBar = mPage.findViewById(R.id.buy_container);
        assertEquals(View.VISIBLE, buyBar.getVisibility());
        assertEquals("99.00", text(R.id.tv_money_num));
        assertEquals("购买书法全部课程会员", text(R.id.tv_buy));

        tap(mPage.findViewById(R.id.rv_first_column), "绘画");
        assertEquals(asList("国画", "山水画"), texts(mPage.findViewById(R.id.rv_second_column), R.id.tv_column));
        // Selecting 绘画 hides the buy bar, and selecting 书法 again shows it.
        assertEquals(View.GONE, buyBar.getVisibility());

        tap(mPage.findViewById(R.id.rv_first_column), "书法");
        assertEquals(View.VISIBLE, buyBar.getVisibility());
        mPage.findViewById(R.id.tv_buy).performClick();
        AreaTestViews.settle();
        // The buy click opens the payment sheet as the latest dialog. The sheet shows the price
        // with a 元 suffix, while the bar shows the bare "99.00".
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("专栏课程", ((TextView) sheet.findViewById(R.id.widget_pay_tv_lesson_type)).getText().toString());
        assertEquals("书法全部课程", ((TextView) sheet.findViewById(R.id.widget_pay_tv_lesson_name)).getText().toString());
        assertEquals("99.00元", ((TextView) sheet.findViewById(R.id.widget_pay_tv_lesson_price)).getText().toString());
    }

    @Test
    public void theTeacherTabShowsTheTeachers() {
        mPage.getRootView().findViewById(R.id.tv_famous_teacher).performClick();
        // The teacher page fills asynchronously, so the test waits until both names are shown.
        TestSupport.waitFor(() -> texts(mPage, R.id.tv_teacher_name).size() == 2);
        assertEquals(asList("王老师", "李老师"), texts(mPage, R.id.tv_teacher_name));
    }

    @Test
    public void aThirdLevelCellOpensItsColumnPage() {
        // The tap on the third-level cell 钢笔字 starts NewColumnDetailActivity with the cell's id,
        // type and name as extras.
        tap(mPage.findViewById(R.id.rv_second_column), "钢笔字");
        Intent next = nextStarted();
        assertEquals(NewColumnDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c121", next.getStringExtra("columnId"));
        assertEquals("video_album", next.getStringExtra("columnType"));
        assertEquals("钢笔字", next.getStringExtra("columnName"));
    }

    @Test
    public void aColumnStaysUnboughtUntilItsOrderIsPaid() {
        View buyBar = mPage.findViewById(R.id.buy_container);
        mPage.findViewById(R.id.tv_buy).performClick();
        AreaTestViews.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();

        // An unpaid order leaves the column unbought: the 订单未支付 toast appears and the bar stays
        // visible.
        payInSheet(sheet, mUser, "p_c1", false);
        TestSupport.waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, buyBar.getVisibility());

        // A paid order hides the bar and closes the sheet.
        payInSheet(sheet, mUser, "p_c1", true);
        TestSupport.waitFor(() -> buyBar.getVisibility() == View.GONE);
        assertFalse(sheet.isShowing());

        // A fresh main screen still shows the column as bought, so the bought state is read back
        // from the server and not kept only on the first screen.
        View again = openTab();
        assertEquals(asList("书法", "绘画"), texts(again.findViewById(R.id.rv_first_column), R.id.tv_column));
        assertEquals(View.GONE, again.findViewById(R.id.buy_container).getVisibility());
    }

    @Test
    public void theSelectedTabIsUnderlined() {
        View root = mPage.getRootView();
        // The underline of 全部 is visible and that of the teacher tab invisible at start. Switching
        // to the teacher tab and back restores the same pair.
        assertEquals(asList(View.VISIBLE, View.INVISIBLE), asList(
                root.findViewById(R.id.view_all).getVisibility(), root.findViewById(R.id.view_famous_teacher).getVisibility()));
        root.findViewById(R.id.tv_famous_teacher).performClick();
        root.findViewById(R.id.tv_all).performClick();
        AreaTestViews.settle();
        assertEquals(asList(View.VISIBLE, View.INVISIBLE), asList(
                root.findViewById(R.id.view_all).getVisibility(), root.findViewById(R.id.view_famous_teacher).getVisibility()));
    }
}
