package com.valvador.shixue.main.modules.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.stubserver.Store;
import com.valvador.shixue.stubserver.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the teacher, follow, live and training screens share: a logged-in user of
 * their own (so no test changes a seed user's follows or bookings), finding views by the text they
 * show, tapping them, and the screen started next.
 */
public final class HomeScreensKit {
    private static final AtomicInteger NEXT = new AtomicInteger();

    private HomeScreensKit() {
    }

    /** Adds a user of this type to the stand-in server (not logged in). */
    public static User newUser(String type, String nickName) {
        Store store = TestSupport.server().store();
        User user = new User();
        synchronized (store) {
            do {
                user.phone = String.format("135%08d", (System.nanoTime() / 1000 + NEXT.incrementAndGet()) % 100_000_000);
            } while (store.userByPhone(user.phone) != null);
            for (User other : store.users) {
                user.userId = Math.max(user.userId, other.userId + 1);
            }
            user.password = "abc123456";
            user.type = type;
            user.nickName = nickName;
            user.authentication = "teacher".equals(type) ? "1" : "0";
            store.users.add(user);
        }
        return user;
    }

    /** Adds a student to the stand-in server and logs the app in as that student. */
    public static User loginAsNewStudent() {
        User user = newUser("student", "学员");
        TestSupport.loginAs(user.phone, user.password);
        return user;
    }

    /** Drops the user's follows from the stand-in server, so seed authors keep their fan counts. */
    public static void dropFollows(User user) {
        Store store = TestSupport.server().store();
        synchronized (store) {
            store.follows.removeIf(follow -> follow.userId == user.userId);
        }
    }

    /** Lets pending work, layout passes and short delays run. */
    public static void settle() {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(300));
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

    /** The lines shown in a live screen's chat list, one a line. */
    public static String chat(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.item_msg_broadcast_tv, R.id.item_msg_cmd_tv}) {
                TextView line = list.getChildAt(i).findViewById(id);
                if (line != null) all.append(line.getText()).append('\n');
            }
        }
        return all.toString();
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

    /** Drops the screens started so far. */
    public static void clearStarted() {
        while (nextStarted() != null) {
            // drained
        }
    }

    /** The day "yyyy-MM-dd" this many days from today. */
    public static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
    }

    /** Noon of the day this many days from today, in epoch milliseconds. */
    public static long noon(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /**
     * Taps, in the calendar sheet (CalendarWidget: this month and the next, Monday-first weeks), the
     * day this many days from today.
     */
    public static void tapCalendarDay(DialogFragment sheet, int fromToday) {
        Calendar day = Calendar.getInstance();
        int thisMonth = day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH);
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        int month = day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH) - thisMonth;
        RecyclerView months = sheet.getDialog().findViewById(R.id.rv_calendar);
        months.scrollToPosition(month);
        settle();
        RecyclerView grid = months.findViewHolderForAdapterPosition(month).itemView.findViewById(R.id.item_month_rv_date);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int blanks = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        grid.getChildAt(blanks + day.get(Calendar.DAY_OF_MONTH) - 1).performClick();
        settle();
    }
}
