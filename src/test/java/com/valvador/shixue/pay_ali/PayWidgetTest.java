/*
 * Robolectric tests of the payment sheet. setUp adds a student, logs in and keeps the user id, so
 * orders() can pick that user's orders out of the store. The sheet is opened from an album's buy
 * button or from an unpaid order's pay button, and sheet() waits until the latest dialog contains
 * the begin-pay view. Each test ticks the agreement box, pays, waits for the resulting toast, and
 * then reads the store to see which order exists and with what pay type and status.
 */
package com.valvador.shixue.pay_ali;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.login.Accounts;
import com.valvador.shixue.main.modules.fen_lei.AlbumListActivity;
import com.valvador.shixue.main.modules.mine.order.AllOrderActivity;
import com.valvador.shixue.main.modules.mine.order.fragment.AllOrderFragment;
import com.valvador.shixue.stubserver.Order;
import com.valvador.shixue.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment sheet, opened by an album's buy button (new order) and by an unpaid order's pay
 * button (the same order continued).
 */
@RunWith(RobolectricTestRunner.class)
public class PayWidgetTest {
    private Application app;
    private String phone;
    private long userId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        phone = Accounts.addStudent("abc123456");
        userId = TestSupport.loginAs(phone, "abc123456").getUser_id();
    }

    /**
     * Builds a new list of this user's orders while holding the store's monitor, so callers read
     * it without the lock.
     */
    private List<Order> orders() {
        Store store = TestSupport.server().store();
        synchronized (store) {
            List<Order> mine = new ArrayList<>();
            for (Order order : store.orders) {
                if (order.userId == userId) mine.add(order);
            }
            return mine;
        }
    }

    /** The album's buy button opens the sheet. */
    private Dialog openSheetFromAlbum() {
        // A bare Activity serves only as the caller of AlbumListActivity.start; its recorded
        // intent then builds the album screen.
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        AlbumListActivity.start(caller, "a1", "video_album");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        AlbumListActivity album = Robolectric.buildActivity(AlbumListActivity.class, intent).setup().get();
        // The buy area becomes visible only once the album has loaded, so the click waits for it.
        TestSupport.waitFor(() -> album.findViewById(R.id.buy_container).getVisibility() == View.VISIBLE);
        album.findViewById(R.id.tv_buy).performClick();
        return sheet();
    }

    private static Dialog sheet() {
        // The latest dialog may be a different one, so the wait also requires the sheet's
        // begin-pay view.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.widget_begin_pay) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void waitForToast(String text) {
        // String.valueOf turns a missing toast into "null" instead of throwing, so the wait can
        // start before any toast.
        TestSupport.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void alipayCreatesOrderWhichStaysUnpaid() {
        Dialog sheet = openSheetFromAlbum();
        sheet.findViewById(R.id.widget_begin_pay).performClick();
        // Without the agreement ticked, paying only shows this toast and creates no order.
        assertEquals(app.getString(R.string.please_select_user_service), ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders().size());

        sheet.findViewById(R.id.widget_pay_agree_select).performClick();
        sheet.findViewById(R.id.widget_begin_pay).performClick();
        waitForToast("订单未支付");
        Order order = orders().get(0);
        assertEquals("p_a1", order.productId);
        assertEquals(app.getString(R.string.ali_pay), order.payType);
        // Status "1" is left after the failed payment, as the other Alipay test also expects.
        assertEquals("1", order.payStatus);
        assertTrue("a failed payment leaves the sheet open", sheet.isShowing());
    }

    @Test
    public void weChatNotInstalledIsReported() {
        Dialog sheet = openSheetFromAlbum();
        // Choosing WeChat still creates an order of that pay type before the missing app is
        // reported.
        sheet.findViewById(R.id.widget_pay_wx_img).performClick();
        sheet.findViewById(R.id.widget_pay_agree_select).performClick();
        sheet.findViewById(R.id.widget_begin_pay).performClick();
        waitForToast(app.getString(R.string.not_find_wx_apk));
        assertEquals(app.getString(R.string.wei_xin), orders().get(0).payType);
    }

    @Test
    public void tappingTheChosenAlipayAgainKeepsItChosen() {
        Dialog sheet = openSheetFromAlbum();
        // Tapping Alipay again must not clear it or select WeChat.
        sheet.findViewById(R.id.widget_pay_ali_img).performClick();
        assertTrue(sheet.findViewById(R.id.widget_pay_ali_img).isSelected());
        assertFalse(sheet.findViewById(R.id.widget_pay_wx_img).isSelected());

        sheet.findViewById(R.id.widget_pay_agree_select).performClick();
        sheet.findViewById(R.id.widget_begin_pay).performClick();
        waitForToast("订单未支付");
        assertEquals(app.getString(R.string.ali_pay), orders().get(0).payType);
        assertEquals("1", orders().get(0).payStatus);
    }

    @Test
    public void unpaidOrderIsContinuedFromOrderList() {
        Order order = Accounts.addUnpaidOrder(phone);
        AllOrderActivity activity = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        RecyclerView list = allOrderList(activity);
        // addUnpaidOrder gave this user exactly one order, so the list settles at one row.
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.tv_pay).performClick();

        Dialog sheet = sheet();
        sheet.findViewById(R.id.widget_pay_agree_select).performClick();
        sheet.findViewById(R.id.widget_begin_pay).performClick();
        waitForToast("订单未支付");
        assertEquals(1, orders().size());
        // Still one order with the seeded id, so paying continued the existing order instead of
        // creating one.
        assertEquals(order.id, orders().get(0).id);
    }

    static RecyclerView allOrderList(AllOrderActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Reads the list from the fragment's view, so the fragment's view must already exist.
            if (fragment instanceof AllOrderFragment) return fragment.getView().findViewById(R.id.rv_all_order);
        }
        throw new AssertionError("no AllOrderFragment");
    }
}
