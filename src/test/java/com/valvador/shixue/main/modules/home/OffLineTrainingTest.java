/*
 * Adds seven free offline classes to the server store before each test, one for each day from
 * tomorrow to seven days on, and removes them afterwards. The list test picks days on the
 * horizontal strip and in the calendar sheet. It checks that only that day's class is listed and
 * that tapping it starts the detail screen with the class id. The detail test opens the seeded
 * classes cls1 and cls2 and pays twice through the payment sheet. It counts the student's cls1
 * orders in the store to know when a tap has placed an order.
 */
package com.valvador.shixue.main.modules.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.stubserver.OfflineClass;
import com.valvador.shixue.stubserver.Order;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The offline training list by day and a training's detail with sign-up and payment. */
@RunWith(RobolectricTestRunner.class)
public class OffLineTrainingTest {
    /** one class a day, tomorrow to seven days on; with the seed's two days more than the strip shows */
    private static final int DAYS = 7;
    /**
     * Holds exactly the classes added in addClasses, so removeClasses takes out these objects and
     * leaves the seeded classes alone.
     */
    private final List<OfflineClass> mClasses = new ArrayList<>();
    /**
     * The new student logged in by addClasses; orders() keeps only this user's orders, so orders
     * placed by other tests don't change the count.
     */
    private User mUser;

    @Before
    public void addClasses() {
        Store store = TestSupport.server().store();
        // The store's lists are changed under its own lock, the same lock orders() takes when
        // reading them.
        synchronized (store) {
            for (int i = 1; i <= DAYS; i++) {
                OfflineClass offlineClass = new OfflineClass();
                // System.nanoTime() makes the ids differ from run to run, so a class left by an
                // earlier run can't be mistaken for this run's.
                offlineClass.id = "h2-class-" + i + "-" + System.nanoTime();
                offlineClass.type = "offline";
                offlineClass.title = "集训第" + i + "天";
                offlineClass.city = "深圳市";
                offlineClass.district = "福田区";
                offlineClass.address = "会展中心";
                // day(i) gives the date i days on; starting i at 1 makes 集训第1天 the first day's
                // class, which the list shows before any day is picked.
                offlineClass.lineBeginTime = HomeScreensKit.day(i) + " 09:00";
                offlineClass.lineEndTime = HomeScreensKit.day(i) + " 11:30";
                offlineClass.text = "<p>第" + i + "天</p>";
                // A price of 0 makes every added class free, so none of them needs payment.
                offlineClass.price = 0;
                mClasses.add(offlineClass);
            }
            store.classes.addAll(mClasses);
        }
        // Logged in only after the classes are in the store; clearStarted then empties the record
        // of started intents, so nextStarted returns intents from this test alone.
        mUser = HomeScreensKit.loginAsNewStudent();
        HomeScreensKit.clearStarted();
    }

    @After
    public void removeClasses() {
        Store store = TestSupport.server().store();
        synchronized (store) {
            store.classes.removeAll(mClasses);
        }
    }

    @Test
    public void listsTheClassesOfTheDayPickedOnTheStripOrInTheCalendar() {
        OffLineTrainingActivity screen = Robolectric.buildActivity(OffLineTrainingActivity.class).setup().get();
        RecyclerView strip = screen.findViewById(R.id.rv_calendar);
        RecyclerView list = screen.findViewById(R.id.rv_offline);
        // The list loads asynchronously, so wait for day 1's class before asserting that it is the
        // only entry.
        TestSupport.waitFor(() -> HomeScreensKit.texts(list, R.id.tv_title).contains("集训第1天"));
        assertEquals(Arrays.asList("集训第1天"), HomeScreensKit.texts(list, R.id.tv_title));
        // The location line joins city and district with a middle dot, for example 深圳市 and 福田区
        // give 深圳市·福田区.
        assertEquals(Arrays.asList("深圳市·福田区"), HomeScreensKit.texts(list, R.id.tv_location));

        // Tapping the row doesn't open the detail screen; the started intent is read from the
        // record and checked for its class and resourceId extra.
        HomeScreensKit.tap(list, "集训第1天");
        Intent detail = HomeScreensKit.nextStarted();
        assertEquals(OffLineTrainingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(mClasses.get(0).id, detail.getStringExtra("resourceId"));

        // The strip's third child is the third day, so the list must switch to 集训第3天.
        strip.getChildAt(2).performClick();
        TestSupport.waitFor(() -> HomeScreensKit.texts(list, R.id.tv_title).contains("集训第3天"));
        assertEquals(Arrays.asList("集训第3天"), HomeScreensKit.texts(list, R.id.tv_title));

        View calendar = screen.findViewById(R.id.calendar_container);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        calendar.performClick();
        // settle runs the posted work, so the calendar sheet is attached before it is looked up by
        // its fragment tag.
        HomeScreensKit.settle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("OffLineTrainingActivity_CalendarWidget");
        // Picking day 6 in the calendar sheet reloads the list with that day's class only.
        HomeScreensKit.tapCalendarDay(sheet, 6);
        TestSupport.waitFor(() -> HomeScreensKit.texts(list, R.id.tv_title).contains("集训第6天"));
        assertEquals(Arrays.asList("集训第6天"), HomeScreensKit.texts(list, R.id.tv_title));
    }

    /**
     * Builds the detail screen directly from an intent carrying the resourceId extra, the same
     * extra the list screen puts on the intent it starts.
     */
    private static OffLineTrainingDetailActivity openDetail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OffLineTrainingDetailActivity.class);
        intent.putExtra("resourceId", id);
        return Robolectric.buildActivity(OffLineTrainingDetailActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aPaidClassIsSignedUpThroughThePaymentSheetAndAFreeOneHasNoBuyBar() {
        OffLineTrainingDetailActivity detail = openDetail("cls1");
        // cls1 and cls2 come from the server's seed data, not from addClasses.
        TestSupport.waitFor(() -> "楷书线下集训营".equals(text(detail.getWindow().getDecorView(), R.id.tv_detail_title)));
        View page = detail.getWindow().getDecorView();
        assertEquals("深圳市·南山区", text(page, R.id.tv_location));
        // The time line is the date with dots, two spaces, then start and end times joined by a
        // hyphen.
        assertEquals("2030.06.01  09:00-12:00", text(page, R.id.tv_time));
        assertEquals("199.0", text(page, R.id.tv_money_num));
        View buyBar = page.findViewById(R.id.buy_container);
        assertEquals(View.VISIBLE, buyBar.getVisibility());

        // The sign-up button opens the payment sheet, a DialogFragment tagged with the detail
        // activity's simple name.
        page.findViewById(R.id.iv_bao_ming).performClick();
        HomeScreensKit.settle();
        Dialog sheet = ((DialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("OffLineTrainingDetailActivity")).getDialog();
        assertEquals("线下课程", text(sheet.getWindow().getDecorView(), R.id.widget_pay_tv_lesson_type));
        assertEquals("楷书线下集训营", text(sheet.getWindow().getDecorView(), R.id.widget_pay_tv_lesson_name));
        assertEquals("199.0元", text(sheet.getWindow().getDecorView(), R.id.widget_pay_tv_lesson_price));
        assertEquals("深圳市南山区科技园书香书法教室", text(sheet.getWindow().getDecorView(), R.id.widget_pay_tv_lesson_address));

        // The first payment leaves the order unpaid, so the 订单未支付 toast appears and the buy bar
        // stays.
        pay(sheet, false);
        TestSupport.waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, buyBar.getVisibility());

        // This time the new order is marked paid as soon as it appears, after which the bar hides
        // and the sheet closes.
        pay(sheet, true);
        TestSupport.waitFor(() -> buyBar.getVisibility() == View.GONE);
        assertFalse(sheet.isShowing());

        // cls2 is the free class, whose detail shows no buy bar at all.
        OffLineTrainingDetailActivity free = openDetail("cls2");
        TestSupport.waitFor(() -> "国画写生体验课".equals(text(free.getWindow().getDecorView(), R.id.tv_detail_title)));
        assertEquals(View.GONE, free.findViewById(R.id.buy_container).getVisibility());
    }

    /** Ticks the agreement, pays with Alipay and, when paid, settles the new order as the provider would. */
    private void pay(Dialog sheet, boolean paid) {
        View agree = sheet.findViewById(R.id.widget_pay_agree_select);
        // Clicked only when not selected, so the box ends up selected whatever state the sheet
        // kept from the earlier call.
        if (!agree.isSelected()) agree.performClick();
        // The count before the tap lets the wait below tell when the tap has created a new order.
        int before = orders().size();
        sheet.findViewById(R.id.widget_begin_pay).performClick();
        TestSupport.waitFor(() -> {
            List<Order> orders = orders();
            if (orders.size() == before) return false;
            // The newest matching order is last in the list; in a paid run it is marked paid
            // inside the wait, right as it appears.
            if (paid) TestSupport.server().markOrderPaid(orders.get(orders.size() - 1).id);
            return true;
        });
    }

    private List<Order> orders() {
        Store store = TestSupport.server().store();
        List<Order> orders = new ArrayList<>();
        synchronized (store) {
            for (Order order : store.orders) {
                // Only this student's orders for cls1 are counted.
                if (order.userId == mUser.userId && "cls1".equals(order.productId)) orders.add(order);
            }
        }
        return orders;
    }
}
