package com.valvador.shixue.picker_view.builder;

import android.content.Context;
import android.view.View;

import com.valvador.shixue.picker_view.configure.PickerOptions;
import com.valvador.shixue.picker_view.listener.OnTimeSelectChangeListener;
import com.valvador.shixue.picker_view.listener.OnTimeSelectListener;
import com.valvador.shixue.picker_view.view.TimePickerView;

/**
 * Builds a {@link TimePickerView}.
 */
public class TimePickerBuilder {
    private final PickerOptions mOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mOptions = new PickerOptions(context);
        mOptions.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        mOptions.timeSelectChangeListener = listener;
        return this;
    }

    /**
     * Which columns show: year, month, day, hour, minute, second.
     */
    public TimePickerBuilder setType(boolean[] type) {
        mOptions.type = type;
        return this;
    }

    /**
     * The picker always shows in a bottom dialog, so this has no effect.
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        mOptions.cancelListener = cancelListener;
        return this;
    }

    /**
     * The platform wheel shows a fixed number of rows, so this has no effect.
     */
    public TimePickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    /**
     * The platform wheel has a fixed row spacing, so this has no effect.
     */
    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    /**
     * The platform wheel already fades its outer rows, so this has no effect.
     */
    public TimePickerBuilder isAlphaGradient(boolean isAlphaGradient) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mOptions);
    }
}
