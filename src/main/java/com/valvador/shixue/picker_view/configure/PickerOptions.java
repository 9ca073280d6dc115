package com.valvador.shixue.picker_view.configure;

import android.content.Context;
import android.view.View;

import com.valvador.shixue.picker_view.listener.OnOptionsSelectListener;
import com.valvador.shixue.picker_view.listener.OnTimeSelectChangeListener;
import com.valvador.shixue.picker_view.listener.OnTimeSelectListener;

/**
 * The settings a builder collects for its picker.
 */
public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public View.OnClickListener cancelListener;
    public String titleText;
    /** Colour of the line under the title bar; 0 keeps the default. */
    public int dividerColor;
    /** Colour of the column text; 0 keeps the default. */
    public int textColorCenter;
    /** Column text size in sp; 0 keeps the default. */
    public int contentTextSize;
    /** Which of year, month, day, hour, minute, second the time picker shows. */
    public boolean[] type = {true, true, true, false, false, false};

    public PickerOptions(Context context) {
        this.context = context;
    }
}
