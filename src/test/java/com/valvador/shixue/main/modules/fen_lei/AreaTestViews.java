package com.valvador.shixue.main.modules.fen_lei;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torlatix.lib_db.db.entity.UserInfo;
import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.stubserver.Order;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the fen_lei and my_study tests share: a fresh logged-in user of their own, finding views by
 * the text they show, tapping them as a finger would, and paying in the payment sheet.
 */
public final class AreaTestViews {

    private AreaTestViews() {
    }

    /** Adds a new student to the stand-in server and logs the app in as that student. */
    public static User loginAsNewStudent() {
        Store store = TestSupport.server().store();
        User user = new User();
        synchronized (store) {
            long maxId = 0;
            for (User other : store.users) {
                maxId = Math.max(maxId, other.userId);
            }
            user.userId = maxId + 1;
            user.phone = String.valueOf(16600000000L + user.userId);
            user.password = "abc123456";
            user.type = "student";
            user.nickName = "学员" + user.userId;
            user.authentication = "0";
            store.users.add(user);
        }
        UserInfo info = TestSupport.loginAs(user.phone, user.password);
        assertNotNull(info.getAccess_token());
        return user;
    }

    /** Lets pending work, layout passes and short delays run. */
    public static void settle() {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(200));
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, texts);
            }
        }
    }

    /** Taps the row that shows text: the nearest view from that text up that reacts to a tap. */
    public static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners()) {
            assertNotNull("nothing to tap around " + text, view.getParent());
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent that start makes, called the way a screen of the app calls it. */
    public static Intent intentOf(Consumer<Context> start) {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        start.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Shows the fragment alone in a plain activity, as a screen would hold it. */
    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Drops the screens started so far. */
    public static void clearStarted() {
        while (nextStarted() != null) {
            // drained
        }
    }

    /**
     * Pays in the open payment sheet: ticks the agreement, starts paying with Alipay and, once the
     * server has the new order, settles it as paid (as the payment provider would) when paid.
     */
    public static void payInSheet(Dialog sheet, User user, String productId, boolean paid) {
        View agree = sheet.findViewById(R.id.widget_pay_agree_select);
        if (!agree.isSelected()) agree.performClick();
        int before = orders(user, productId).size();
        sheet.findViewById(R.id.widget_begin_pay).performClick();
        TestSupport.waitFor(() -> {
            List<Order> orders = orders(user, productId);
            if (orders.size() == before) return false;
            if (paid) TestSupport.server().markOrderPaid(orders.get(orders.size() - 1).id);
            return true;
        });
    }

    private static List<Order> orders(User user, String productId) {
        Store store = TestSupport.server().store();
        List<Order> orders = new ArrayList<>();
        synchronized (store) {
            for (Order order : store.orders) {
                if (order.userId == user.userId && productId.equals(order.productId)) orders.add(order);
            }
        }
        return orders;
    }
}
