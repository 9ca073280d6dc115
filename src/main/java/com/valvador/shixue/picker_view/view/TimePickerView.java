/*
 * Holds six NumberPicker columns whose values are list indexes. They become calendar fields by
 * adding START_YEAR to the year, adding 1 to the day and using the zero-based month as it is.
 * Every column change refills the day column and then copies all six values into mCalendar, which
 * the change and submit listeners receive as a Date.
 */
package com.valvador.shixue.picker_view.view;

import android.view.View;
import android.widget.NumberPicker;

import com.valvador.shixue.R;
import com.valvador.shixue.picker_view.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date and time picker: one column for each of year, month, day, hour, minute, second whose flag
 * is set in the type. Years run from 1900 to 2100; it starts at the current time. The day column
 * follows the chosen month's length. Fields without a column keep the start time's value.
 */
public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Calendar mCalendar = Calendar.getInstance();
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private final NumberPicker mHour;
    private final NumberPicker mMinute;
    private final NumberPicker mSecond;

    public TimePickerView(PickerOptions options) {
        super(options);
        // Milliseconds are zeroed once here; the later set(year, month, day, hour, minute, second)
        // calls don't touch them, so every reported time has 0 ms.
        mCalendar.set(Calendar.MILLISECOND, 0);
        mYear = addColumn();
        mMonth = addColumn();
        mDay = addColumn();
        mHour = addColumn();
        mMinute = addColumn();
        mSecond = addColumn();
        NumberPicker[] columns = {mYear, mMonth, mDay, mHour, mMinute, mSecond};
        boolean[] type = options.type;
        for (int i = 0; i < columns.length; i++) {
            // Column i shows only if type has a true entry at index i, in the order year, month,
            // day, hour, minute, second; a null or short type hides the remaining columns.
            columns[i].setVisibility(type != null && i < type.length && type[i] ? View.VISIBLE : View.GONE);
            columns[i].setOnValueChangedListener((picker, oldVal, newVal) -> onColumnChanged());
        }
        // Clamping keeps the start index inside the year list: a clock reading 2150 would select
        // 2100, index 200.
        int year = Math.max(START_YEAR, Math.min(END_YEAR, mCalendar.get(Calendar.YEAR)));
        setColumnValues(mYear, numbers(START_YEAR, END_YEAR, R.string.picker_view_year), year - START_YEAR);
        setColumnValues(mMonth, numbers(1, 12, R.string.picker_view_month), mCalendar.get(Calendar.MONTH));
        setColumnValues(mHour, numbers(0, 23, R.string.picker_view_hour), mCalendar.get(Calendar.HOUR_OF_DAY));
        setColumnValues(mMinute, numbers(0, 59, R.string.picker_view_minute), mCalendar.get(Calendar.MINUTE));
        setColumnValues(mSecond, numbers(0, 59, R.string.picker_view_second), mCalendar.get(Calendar.SECOND));
        // Days are filled after year and month because fillDays reads those two columns to find
        // the month's length.
        fillDays(mCalendar.get(Calendar.DAY_OF_MONTH));
        readColumns();
    }

    private void onColumnChanged() {
        // The current day is kept where the new month allows it: 31 January changed to February
        // 2023 gives maxDay 28, so index 27, the 28th.
        fillDays(mDay.getValue() + 1);
        // readColumns runs after fillDays so the day it reads is the clamped one, not a 31st that
        // a lenient Calendar would roll into the next month.
        readColumns();
        if (mOptions.timeSelectChangeListener != null) {
            mOptions.timeSelectChangeListener.onTimeSelectChanged(mCalendar.getTime());
        }
    }

    /**
     * Lists the days of the chosen month and selects day (or the month's last day if shorter).
     */
    private void fillDays(int day) {
        Calendar month = Calendar.getInstance();
        // clear() drops the current time and all other fields, so only the year and month set next
        // decide getActualMaximum; 2024 with month index 1 gives 29.
        month.clear();
        month.set(START_YEAR + mYear.getValue(), mMonth.getValue(), 1);
        int maxDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        setColumnValues(mDay, numbers(1, maxDay, R.string.picker_view_day), Math.min(day, maxDay) - 1);
    }

    private void readColumns() {
        mCalendar.set(START_YEAR + mYear.getValue(), mMonth.getValue(), mDay.getValue() + 1,
                mHour.getValue(), mMinute.getValue(), mSecond.getValue());
    }

    private List<String> numbers(int from, int to, int unitRes) {
        String unit = mOptions.context.getString(unitRes);
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Each entry is the number followed by the unit text; numbers(0, 59, ...) gives 60
            // entries, from 0 to 59.
            list.add(i + unit);
        }
        return list;
    }

    @Override
    protected void onSubmit(View clickView) {
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(mCalendar.getTime(), clickView);
        }
    }
}
