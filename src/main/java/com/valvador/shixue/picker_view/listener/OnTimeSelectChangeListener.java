package com.valvador.shixue.picker_view.listener;

import java.util.Date;

/**
 * Called each time a column of the time picker moves, with the time it now shows.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
