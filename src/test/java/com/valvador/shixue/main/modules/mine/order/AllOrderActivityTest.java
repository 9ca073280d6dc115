/*
 * Tests the order screen, which has three tab lists (all, unpaid, paid) and unpaid-count badges,
 * against orders placed straight into the stub server's store. Setup logs in a fresh user and adds
 * three orders: two unpaid with payStatus "1" and one paid with "2". open() waits until all three
 * lists and the unpaid badge are filled. Paying goes through the row's pay button, the payment
 * sheet and the server's markOrderPaid; deleting goes through a row's delete button. Lists are
 * read by title and status through the kit's texts and row helpers.
 */
package com.valvador.shixue.main.modules.mine.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.mine.MineTestKit;
import com.valvador.shixue.stubserver.Order;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.valvador.shixue.main.modules.mine.MineTestKit.row;
import static com.valvador.shixue.main.modules.mine.MineTestKit.shownDialogWith;
import static com.valvador.shixue.main.modules.mine.MineTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My orders; the unpaid badge, the three tabs, paying an order and swiping one away (a tall screen shows every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AllOrderActivityTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final Store mStore = TestSupport.server().store();
    private User mUser;
    /**
     * Orders added in setup, kept so tests can pay, delete or look them up by id.
     */
    private Order mVideo;
    private Order mAlbum;
    private Order mColumn;

    @Before
    public void logInWithOrders() {
        mUser = MineTestKit.loginAsNewUser("买家");
        // The last argument spaces the creation times by minutes: video (3) is newest, then album
        // (2), then column (1), the order the all list is expected to show.
        mVideo = addOrder("video", "p_v2", "楷书结构精讲", 19.9, "1", 3);
        mAlbum = addOrder("album", "p_a1", "钢笔字二十讲", 29.9, "1", 2);
        mColumn = addOrder("column", "p_c1", "书法", 99, "2", 1);
    }

    private Order addOrder(String name, String productId, String productName, double price, String payStatus, int minute) {
        Order order = new Order();
        // Id and trade number include the phone, so they differ from other users' orders in the
        // store.
        order.id = "mine-" + mUser.phone + "-" + name;
        order.outTradeNo = "T" + mUser.phone + name;
        order.userId = mUser.userId;
        order.productId = productId;
        order.productType = "video";
        order.productName = productName;
        order.totalPrice = price;
        order.payStatus = payStatus;
        // A fixed base plus minute offsets: minute 3 gives 1_700_000_180_000, one minute after
        // minute 2.
        order.createTime = 1_700_000_000_000L + minute * 60_000L;
        // Added under the store's lock because the server reads the same list.
        synchronized (mStore) {
            mStore.orders.add(order);
        }
        return order;
    }

    private AllOrderActivity open() {
        AllOrderActivity activity = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        // The three lists and the unpaid badge fill from separate loads, so each is awaited before
        // tests read them.
        TestSupport.waitFor(() -> rowsOf(activity, R.id.rv_all_order) > 0 && rowsOf(activity, R.id.rv_wait_pay_order) > 0
                && rowsOf(activity, R.id.rv_pay_finish_order) > 0 && badge(activity, R.id.tv_wait_pay_count) != null);
        MineTestKit.settle();
        return activity;
    }

    private static int rowsOf(AllOrderActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Returns 0 while the list or its adapter is missing, so the wait in open can poll before
        // loading ends.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of a badge, or null while it is hidden. */
    private static String badge(AllOrderActivity activity, int id) {
        TextView badge = activity.findViewById(id);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    /** Taps a tab, which reloads its list, and waits for the reload. */
    private static void switchTab(AllOrderActivity activity, int tabId, int listId) {
        activity.findViewById(tabId).performClick();
        // The list's direct parent is the refresh layout; the tap starts a refresh, and once it
        // stops the reload is done.
        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(listId).getParent();
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        MineTestKit.settle();
    }

    /** Pays the order in the row of this list: the payment sheet, Alipay, and the provider settles it. */
    private void pay(AllOrderActivity activity, int listId, Order order) {
        // The row is found by product name, and its pay button opens the payment sheet.
        row(activity.findViewById(listId), order.productName).findViewById(R.id.tv_pay).performClick();
        MineTestKit.settle();
        View sheet = shownDialogWith(R.id.widget_begin_pay);
        assertEquals(order.productName, ((TextView) sheet.findViewById(R.id.widget_pay_tv_lesson_name)).getText().toString());
        // The price shows as the double printed as text followed by 元: 19.9 becomes 19.9元.
        assertEquals(order.totalPrice + "元", ((TextView) sheet.findViewById(R.id.widget_pay_tv_lesson_price)).getText().toString());
        // The agreement box is ticked before pay is tapped.
        sheet.findViewById(R.id.widget_pay_agree_select).performClick();
        sheet.findViewById(R.id.widget_begin_pay).performClick();
        // Once the client has asked for payment, payType on the stored order is set; only then
        // does the test mark the order paid on the server and end the wait.
        TestSupport.waitFor(() -> {
            synchronized (mStore) {
                if (order.payType == null) return false;
            }
            TestSupport.server().markOrderPaid(order.id);
            return true;
        });
        // Waiting for the sheet to close ends the payment flow before the lists are read.
        TestSupport.waitFor(() -> shownDialogWith(R.id.widget_begin_pay) == null);
        MineTestKit.settle();
    }

    @Test
    public void showsTheUnpaidBadgeAndTheTabsAndPayingUpdatesThem() {
        AllOrderActivity activity = open();
        // Both badges count the two unpaid orders.
        assertEquals("2", badge(activity, R.id.tv_all_wait_pay_count));
        assertEquals("2", badge(activity, R.id.tv_wait_pay_count));
        assertEquals(Arrays.asList("楷书结构精讲", "钢笔字二十讲", "书法"), texts(activity.findViewById(R.id.rv_all_order), R.id.tv_title));
        // Row statuses follow setup: the two orders with payStatus 1 are unpaid, the one with 2 is
        // paid.
        assertEquals(Arrays.asList("待支付", "待支付", "已支付"),
                texts(activity.findViewById(R.id.rv_all_order), R.id.tv_order_status));
        switchTab(activity, R.id.wait_pay_order, R.id.rv_wait_pay_order);
        assertTrue(activity.findViewById(R.id.tv_wait_pay_order).isSelected());
        assertEquals(Arrays.asList("楷书结构精讲", "钢笔字二十讲"), texts(activity.findViewById(R.id.rv_wait_pay_order), R.id.tv_title));
        // The paid list was already filled by open, so it is read without switching to its tab.
        assertEquals(Arrays.asList("书法"), texts(activity.findViewById(R.id.rv_pay_finish_order), R.id.tv_title));

        pay(activity, R.id.rv_wait_pay_order, mVideo);
        // Paying from the unpaid tab drops the row there and brings both badges from 2 down to 1.
        assertEquals(Arrays.asList("钢笔字二十讲"), texts(activity.findViewById(R.id.rv_wait_pay_order), R.id.tv_title));
        TestSupport.waitFor(() -> "1".equals(badge(activity, R.id.tv_wait_pay_count)));
        assertEquals("1", badge(activity, R.id.tv_all_wait_pay_count));

        switchTab(activity, R.id.all_order, R.id.rv_all_order);
        pay(activity, R.id.rv_all_order, mAlbum);
        // Paying the last unpaid order from the all tab hides both badges, and its row's status
        // becomes the pay success text.
        TestSupport.waitFor(() -> badge(activity, R.id.tv_all_wait_pay_count) == null);
        assertNull(badge(activity, R.id.tv_wait_pay_count));
        MineTestKit.settle();
        assertEquals(mContext.getString(R.string.order_pay_success), ((TextView) row(activity.findViewById(R.id.rv_all_order),
                "钢笔字二十讲").findViewById(R.id.tv_order_status)).getText().toString());
    }

    @Test
    public void swipeDeleteRemovesTheOrderAndAFailedDeleteKeepsIt() {
        AllOrderActivity activity = open();
        RecyclerView all = activity.findViewById(R.id.rv_all_order);
        row(all, "书法").findViewById(R.id.delete).performClick();
        // Deleting the paid order removes it from the store and leaves 2 rows, together with the
        // success toast.
        TestSupport.waitFor(() -> findOrder(mColumn.id) == null && rowsOf(activity, R.id.rv_all_order) == 2);
        assertEquals(mContext.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        MineTestKit.settle();
        assertEquals(Arrays.asList("楷书结构精讲", "钢笔字二十讲"), texts(all, R.id.tv_title));

        synchronized (mStore) {
            // Removing the album order from the store directly makes the server refuse the next
            // delete; the toast shows the server's message and the row stays.
            mStore.orders.remove(mAlbum);
        }
        row(all, "钢笔字二十讲").findViewById(R.id.delete).performClick();
        TestSupport.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        MineTestKit.settle();
        assertEquals(Arrays.asList("楷书结构精讲", "钢笔字二十讲"), texts(all, R.id.tv_title));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void afterADeleteTheNextPageSkipsNoOrder() {
        // The shorter screen makes the list scroll, and 8 extra paid orders make 11 in all, more
        // than the 10 rows the first load shows.
        for (int i = 1; i <= 8; i++) {
            addOrder("more" + i, "p_v1", "订单" + i, 9.9, "2", 10 + i);
        }
        AllOrderActivity activity = open();
        RecyclerView all = activity.findViewById(R.id.rv_all_order);
        assertEquals(10, rowsOf(activity, R.id.rv_all_order));
        String first = texts(all, R.id.tv_title).get(0);
        row(all, first).findViewById(R.id.delete).performClick();
        TestSupport.waitFor(() -> mContext.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
        // After the delete the list refills to 10, which are all the orders left.
        TestSupport.waitFor(() -> rowsOf(activity, R.id.rv_all_order) == 10);
        MineTestKit.settle();

        // Scrolling to the last row lets pullUp start loading the next page.
        all.scrollToPosition(rowsOf(activity, R.id.rv_all_order) - 1);
        MineTestKit.settle();
        SmartRefreshLayout refresh = (SmartRefreshLayout) all.getParent();
        MineTestKit.pullUp(refresh);
        TestSupport.waitFor(() -> !refresh.isLoading());
        MineTestKit.settle();
        // With all 10 remaining orders already shown, the next page must add no row and repeat
        // none, so the count stays 10.
        assertEquals(10, rowsOf(activity, R.id.rv_all_order));
    }

    /**
     * Looks up an order by id under the store's lock; null means it is gone.
     */
    private Order findOrder(String id) {
        synchronized (mStore) {
            for (Order order : mStore.orders) {
                if (order.id.equals(id)) return order;
            }
            return null;
        }
    }
}
