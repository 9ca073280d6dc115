package com.valvador.shixue.picker_view.listener;

import android.view.View;

import java.util.Date;

/**
 * Confirm of the time picker: the chosen time, and the view the picker was shown for (null when
 * shown without one).
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
