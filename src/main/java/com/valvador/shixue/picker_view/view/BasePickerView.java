package com.valvador.shixue.picker_view.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valvador.shixue.R;
import com.valvador.shixue.picker_view.configure.PickerOptions;

import java.util.List;

/**
 * A picker shown in a dialog at the bottom of the screen: a bar with cancel, title and confirm
 * over a row of wheel columns (platform NumberPickers). Cancel runs the cancel listener and closes;
 * confirm hands the picked values to the subclass, then closes.
 */
public abstract class BasePickerView {
    protected final PickerOptions mOptions;
    private final Dialog mDialog;
    private final ViewGroup mContainer;
    private final TextView mTvTitle;
    private final LinearLayout mColumns;
    private View mClickView;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
        View root = LayoutInflater.from(options.context).inflate(R.layout.picker_view_dialog, null);
        mContainer = root.findViewById(R.id.picker_view_container);
        mTvTitle = root.findViewById(R.id.picker_view_tv_title);
        mColumns = root.findViewById(R.id.picker_view_columns);
        if (options.titleText != null) {
            mTvTitle.setText(options.titleText);
        }
        if (options.dividerColor != 0) {
            root.findViewById(R.id.picker_view_divider).setBackgroundColor(options.dividerColor);
        }
        root.findViewById(R.id.picker_view_tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (mOptions.cancelListener != null) {
                mOptions.cancelListener.onClick(v);
            }
        });
        root.findViewById(R.id.picker_view_tv_submit).setOnClickListener(v -> {
            onSubmit(mClickView);
            dismiss();
        });

        mDialog = new Dialog(options.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.picker_view_slide_anim);
        }
    }

    /**
     * Called on confirm with the view the picker was shown for.
     */
    protected abstract void onSubmit(View clickView);

    public void show() {
        show(null);
    }

    /**
     * Shows the picker; the confirm callback gets clickView back.
     */
    public void show(View clickView) {
        mClickView = clickView;
        mDialog.show();
    }

    private void dismiss() {
        mDialog.dismiss();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * The panel holding the bar and the columns; its parent is a FrameLayout.
     */
    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }

    public void setTitleText(String text) {
        mTvTitle.setText(text);
    }

    /**
     * Adds a wheel column, as wide as each of the others.
     */
    protected NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(mOptions.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mOptions.textColorCenter != 0) {
                picker.setTextColor(mOptions.textColorCenter);
            }
            if (mOptions.contentTextSize > 0) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        mOptions.contentTextSize, mOptions.context.getResources().getDisplayMetrics()));
            }
        }
        mColumns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Puts the texts in a column and selects index select (clamped to the list). An empty list
     * shows one blank row at index 0.
     */
    static void setColumnValues(NumberPicker picker, List<String> values, int select) {
        String[] texts = values == null || values.isEmpty() ? new String[]{""} : values.toArray(new String[0]);
        // The old texts go first: NumberPicker refuses a range longer than its displayed values.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.max(0, Math.min(select, texts.length - 1)));
        picker.setWrapSelectorWheel(false);
    }
}
