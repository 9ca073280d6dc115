/*
 * Shows a CalendarWidget as an activity's content and checks its two-month list against the real
 * current date. Setup marks two lesson dates, today and the 15th of next month. It also records
 * each day tap as the month title plus the day text and flags the dismiss callback. Tests scroll
 * the outer RecyclerView to a month, idle the main looper so it lays out, then read cells by index
 * in a Monday-first grid where blanksBefore gives the number of padding cells. Expected colours,
 * clickability and dots all come from today's day of month, so the checked cells shift with the
 * date the test runs on.
 */
package com.valvador.shixue.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.widget.model.DateEntity;
import com.valvador.shixue.widget.model.MonthEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The lesson calendar: this month and the next, past days apart, lesson days dotted, taps reported. */
@RunWith(RobolectricTestRunner.class)
public class CalendarWidgetTest {
    /**
     * Each entry is the month title passed to the listener followed by the tapped day's text.
     */
    private final List<String> clicks = new ArrayList<>();
    private boolean dismissed;
    private CalendarWidget widget;
    private RecyclerView months;
    private Calendar now;
    private Calendar next;

    @Before
    public void showCalendar() {
        // The real clock: every expected value is computed from today, not from a fixed date.
        now = Calendar.getInstance();
        next = (Calendar) now.clone();
        // Moving to the 1st before adding a month makes next the first day of the following month,
        // which blanksBefore and the index arithmetic rely on.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        Calendar lessonNextMonth = (Calendar) next.clone();
        lessonNextMonth.set(Calendar.DAY_OF_MONTH, 15);
        // Root locale and yyyy-MM-dd, the form of the date strings given to setSelectDate.
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);

        // As the screens build it: the server's lesson dates, then a listener; here shown as the content.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        widget = new CalendarWidget(activity);
        // Today is both the current day and a lesson day, so its cell should show the today colour
        // and a dot.
        widget.setSelectDate(Arrays.asList(ymd.format(now.getTime()), ymd.format(lessonNextMonth.getTime())));
        widget.setClickListener(new CalendarWidget.OnDateClickListener() {
            @Override
            public void onDateClick(MonthEntity monthEntity, DateEntity dateEntity) {
                clicks.add(monthEntity.getTitleName() + dateEntity.getDate());
            }

            @Override
            public void dismissDialog() {
                dismissed = true;
            }
        });
        // Set as content so the widget is laid out inside a window.
        activity.setContentView(widget);
        months = widget.findViewById(R.id.rv_calendar);
        // Lets the month list's first layout pass run before any test reads it.
        layout();
    }

    @Test
    public void showsTwoMonthsFromTodayWithPastDaysApartAndLessonDots() {
        // Two months: this one and the next.
        assertEquals(2, months.getAdapter().getItemCount());
        View month = showMonth(0);
        assertEquals(title(now), ((TextView) month.findViewById(R.id.item_month_tv_title)).getText().toString());
        RecyclerView grid = month.findViewById(R.id.item_month_rv_date);
        int today = now.get(Calendar.DAY_OF_MONTH);
        // Monday-first weeks: blank cells pad the days before the 1st.
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int blanks = blanksBefore(first);
        // Child count is blanks plus days in the month; a 30-day month whose 1st is a Wednesday
        // gives 2 + 30 = 32 cells.
        assertEquals(blanks + now.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getChildCount());
        for (int i = 0; i < blanks; i++) {
            assertEquals("", dayText(grid, i));
        }
        assertEquals("1", dayText(grid, blanks));

        // The faded colour marks past days; days from today onward use other colours.
        int faded = ContextCompat.getColor(widget.getContext(), R.color.text_2F3B50_30);
        for (int day = 1; day <= now.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            View cell = grid.getChildAt(blanks + day - 1);
            int color = ((TextView) cell.findViewById(R.id.tv_date)).getCurrentTextColor();
            // Each day before today must be faded and not clickable; today and every later day
            // must be clickable and not faded.
            assertEquals("day " + day + " faded only when past", day < today, color == faded);
            assertEquals("day " + day + " tappable only from today", day >= today, cell.isClickable());
        }
        View todayCell = grid.getChildAt(blanks + today - 1);
        // Today's number is drawn in white.
        assertEquals(ContextCompat.getColor(widget.getContext(), R.color.white),
                ((TextView) todayCell.findViewById(R.id.tv_date)).getCurrentTextColor());
        // Today was passed to setSelectDate, so its cell carries the lesson dot.
        assertEquals(View.VISIBLE, todayCell.findViewById(R.id.view_dot).getVisibility());

        month = showMonth(1);
        assertEquals(title(next), ((TextView) month.findViewById(R.id.item_month_tv_title)).getText().toString());
        grid = month.findViewById(R.id.item_month_rv_date);
        int nextBlanks = blanksBefore(next);
        // Index blanks + 14 is the 15th, the lesson day, which shows a dot; blanks + 13 is the
        // 14th, which has none.
        assertEquals(View.VISIBLE, grid.getChildAt(nextBlanks + 14).findViewById(R.id.view_dot).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(nextBlanks + 13).findViewById(R.id.view_dot).getVisibility());
        // Only the 1st is checked; it lies after today, so it must be clickable.
        assertTrue("later months have no past days", grid.getChildAt(nextBlanks).isClickable());
    }

    @Test
    public void aTapOnADayReachesTheListenerOnce() {
        View month = showMonth(1);
        RecyclerView grid = month.findViewById(R.id.item_month_rv_date);
        View fifteenth = grid.getChildAt(blanksBefore(next) + 14);
        // The second tap on the same day must not add another entry.
        fifteenth.performClick();
        fifteenth.performClick();
        // The listener's month title uses a two-digit month (yyyy年MM月), unlike the header built by
        // title(), which has no leading zero.
        String nextMonth = new SimpleDateFormat("yyyy年MM月", Locale.ROOT).format(next.getTime());
        assertEquals(Arrays.asList(nextMonth + "15"), clicks);

        // The back control reports through dismissDialog.
        widget.findViewById(R.id.back).performClick();
        assertTrue(dismissed);
    }

    private View showMonth(int position) {
        // Scrolling creates the month's view holder; the idle that follows runs the layout.
        months.scrollToPosition(position);
        layout();
        return months.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout() {
        // 100 ms of main-looper time runs the posted layout and any short delayed work.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
    }

    /** Days of the week before a month's 1st in a Monday-first grid. */
    private static int blanksBefore(Calendar firstOfMonth) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); adding 5 and taking mod 7 gives Monday
        // 0, Tuesday 1 and Sunday 6.
        return (firstOfMonth.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private static String title(Calendar calendar) {
        // Calendar months count from 0, hence the + 1; the month is not zero-padded.
        return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
    }

    private static String dayText(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.tv_date)).getText().toString();
    }
}
