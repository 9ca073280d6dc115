/*
 * Inflates a layout holding a NumberPicker and close and save views, and keeps its own copy of the
 * string list shown in the picker. Clicks are forwarded to a single listener and dropped while
 * none is set.
 */
package com.valvador.shixue.picker_view.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.valvador.shixue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel column under a bar with close and save, for a host dialog to show. Save reports the
 * chosen text ("" when the list is empty).
 */
public class SinglePickViewWidget extends LinearLayout {
    private final NumberPicker mPicker;
    private List<String> mValues = new ArrayList<>();
    private OnSinglePickViewListener mListener;

    public SinglePickViewWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.picker_view_single, this);
        mPicker = findViewById(R.id.single_pick_np);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values can only be scrolled, not typed.
        mPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        BasePickerView.setColumnValues(mPicker, mValues, 0);
        findViewById(R.id.single_pick_tv_close).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCloseClick();
            }
        });
        findViewById(R.id.single_pick_tv_save).setOnClickListener(v -> {
            if (mListener != null) {
                // The picker's value is used as the index into mValues; the empty check avoids
                // get(0) on an empty list.
                mListener.onSaveClick(mValues.isEmpty() ? "" : mValues.get(mPicker.getValue()));
            }
        });
    }

    public void setViewData(List<String> values) {
        // Copying the list means later changes to the caller's list don't change what save
        // reports.
        mValues = values == null ? new ArrayList<>() : new ArrayList<>(values);
        BasePickerView.setColumnValues(mPicker, mValues, 0);
    }

    public void setOnSinglePickViewListener(OnSinglePickViewListener listener) {
        mListener = listener;
    }

    public interface OnSinglePickViewListener {
        void onCloseClick();

        void onSaveClick(String value);
    }
}
