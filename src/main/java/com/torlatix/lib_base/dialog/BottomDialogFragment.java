/*
 * A bottom-anchored dialog fragment built by its Builder, which copies either a caller's view or a
 * list of DialogItem rows into a new instance. onCreateView returns the caller's view when one is
 * set, and otherwise inflates a list layout with one text row per item. onStart then makes the
 * window transparent, full width and as tall as its content, pinned to the bottom edge.
 */
package com.torlatix.lib_base.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torlatix.lib_base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the bottom of the screen showing either a caller's view or a list of items. Tapping an
 * item closes the sheet and runs the item's listener.
 */
public class BottomDialogFragment extends DialogFragment {
    /**
     * When non-null, this view wins and the items are ignored.
     */
    private View mContentView;
    private final List<DialogItem> mItems = new ArrayList<>();

    public BottomDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the title-less style applies to the dialog this fragment creates.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mContentView != null) {
            // showing the same sheet again: the view may still sit in the earlier dialog
            ViewGroup oldParent = (ViewGroup) mContentView.getParent();
            if (oldParent != null) {
                oldParent.removeView(mContentView);
            }
            return mContentView;
        }
        // The container is passed only for layout parameters; returning the view lets the fragment
        // attach it.
        LinearLayout list = (LinearLayout) inflater.inflate(R.layout.layout_bottom_dialog_list, container, false);
        for (final DialogItem item : mItems) {
            TextView itemView = (TextView) inflater.inflate(R.layout.layout_bottom_dialog_item, list, false);
            itemView.setText(item.text);
            // Rows built without a color keep the text color from the item layout.
            if (item.hasTextColor) {
                itemView.setTextColor(item.textColor);
            }
            itemView.setOnClickListener(v -> {
                // The sheet closes first, then the listener runs with the tapped row as its view.
                dismiss();
                if (item.listener != null) {
                    item.listener.onClick(v);
                }
            });
            list.addView(itemView);
        }
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The dialog and its window exist by onStart. Setting the size here makes the sheet full
        // width and content height, and anchors it to the bottom.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public static class Builder {
        private View mView;
        private final List<DialogItem> mItems = new ArrayList<>();

        /**
         * Shows this view as the sheet's content (the items are then not shown).
         */
        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder addDialogItem(DialogItem item) {
            mItems.add(item);
            return this;
        }

        public BottomDialogFragment build() {
            BottomDialogFragment fragment = new BottomDialogFragment();
            // The builder's list is copied, so adding items to the builder later does not change a
            // fragment already built.
            fragment.mContentView = mView;
            fragment.mItems.addAll(mItems);
            return fragment;
        }
    }

    public static class DialogItem {
        private final String text;
        private final boolean hasTextColor;
        @ColorInt
        private final int textColor;
        private final View.OnClickListener listener;

        public DialogItem(String text, View.OnClickListener listener) {
            this.text = text;
            // The flag, not the color value, marks "no color". Otherwise 0, which is transparent,
            // could not be told apart from no color at all.
            this.hasTextColor = false;
            this.textColor = 0;
            this.listener = listener;
        }

        public DialogItem(String text, @ColorInt int textColor, View.OnClickListener listener) {
            this.text = text;
            this.hasTextColor = true;
            this.textColor = textColor;
            this.listener = listener;
        }
    }
}
