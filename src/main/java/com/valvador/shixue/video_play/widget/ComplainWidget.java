/*
 * Builds a report sheet from a list of reason entries. The constructor inflates the layout, sets a
 * white background and wires the fixed cancel row, while setData rebuilds the reason rows on every
 * call. Taps on a reason or on cancel all go to one OnItemClickListener, which can be set before
 * or after setData because the click handlers read the field when a tap happens.
 */
package com.valvador.shixue.video_play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlatix.lib_util.CollectionUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.login.vo.response.DictTypeResponse;

import java.util.List;

/**
 * Bottom-sheet content for reporting a comment: one row per reason label and a cancel row. The
 * host closes the sheet from the listener.
 */
public class ComplainWidget extends LinearLayout {
    private Context mContext;
    private LinearLayout mReasonContainer;
    private OnItemClickListener mOnItemClickListener;

    public ComplainWidget(Context context) {
        this(context, null);
    }

    public ComplainWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplainWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_complain_widget, this);
        setBackgroundColor(mContext.getResources().getColor(R.color.white));
        mReasonContainer = findViewById(R.id.ll_complain_reason);
        findViewById(R.id.tv_complain_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.cancel();
                }
            }
        });
    }

    /**
     * Replaces the rows with one per reason, in list order, each showing its label.
     */
    public void setData(List<DictTypeResponse.DataBean> reasons) {
        // Old rows are removed first, so calling setData again replaces the list instead of
        // appending to it.
        mReasonContainer.removeAllViews();
        int size = CollectionUtil.size(reasons);
        for (int i = 0; i < size; i++) {
            // Declared final so each row's click handler captures its own entry and reports that
            // reason, not the last one in the loop.
            final DictTypeResponse.DataBean reason = reasons.get(i);
            // Inflating with attachToRoot false gives the row the container's layout params
            // without adding it; addView below adds it, keeping list order.
            TextView row = (TextView) LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_item_complain_reason, mReasonContainer, false);
            row.setText(reason.getDictLabel());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The listener only receives the chosen reason; closing the sheet is left
                        // to it.
                        mOnItemClickListener.onContentComplain(reason);
                    }
                }
            });
            mReasonContainer.addView(row);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onContentComplain(DictTypeResponse.DataBean reason);

        void cancel();
    }
}
