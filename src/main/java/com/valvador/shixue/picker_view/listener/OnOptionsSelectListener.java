package com.valvador.shixue.picker_view.listener;

import android.view.View;

/**
 * Confirm of the options picker: the chosen index in each of the three columns, and the view the
 * picker was shown for (null when shown without one).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
