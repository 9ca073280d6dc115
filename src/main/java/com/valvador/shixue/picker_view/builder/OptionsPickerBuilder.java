/*
 * Collects options-picker settings into one PickerOptions and hands that object to a new
 * OptionsPickerView on build. The constructor sets the context and the confirm listener, and each
 * setter returns the builder so calls can be chained.
 */
package com.valvador.shixue.picker_view.builder;

import android.content.Context;
import android.view.View;

import com.valvador.shixue.picker_view.configure.PickerOptions;
import com.valvador.shixue.picker_view.listener.OnOptionsSelectListener;
import com.valvador.shixue.picker_view.view.OptionsPickerView;

/**
 * Builds an {@link OptionsPickerView}.
 */
public class OptionsPickerBuilder {
    /**
     * Each build passes this same instance, so setters called after build change the object the
     * built view holds.
     */
    private final PickerOptions mOptions;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mOptions = new PickerOptions(context);
        // The confirm callback is fixed here; no setter replaces it later.
        mOptions.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String titleText) {
        mOptions.titleText = titleText;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        // 0 leaves the default divider colour, since BasePickerView applies the value only when it
        // is non-zero.
        mOptions.dividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        // Applied only on Android Q or later and only when non-zero; on older versions the column
        // text keeps its default colour.
        mOptions.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * @param textSize column text size in sp
     */
    public OptionsPickerBuilder setContentTextSize(int textSize) {
        // Converted from sp to pixels when each column is added. It is applied only on Android Q
        // or later and only when above 0.
        mOptions.contentTextSize = textSize;
        return this;
    }

    public OptionsPickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        // Runs after the dialog is dismissed by the cancel button.
        mOptions.cancelListener = cancelListener;
        return this;
    }

    public OptionsPickerView build() {
        // Each call makes a new view over the shared mOptions rather than a copy.
        return new OptionsPickerView(mOptions);
    }
}
