package com.valvador.shixue.video_play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvador.shixue.R;

import io.reactivex.annotations.Nullable;

/**
 * Clock icon plus the already formatted creation time of a lesson.
 */
public class CreateTimeWidget extends FrameLayout {
    private TextView mTvTime;

    public CreateTimeWidget(Context context) {
        this(context, null);
    }

    public CreateTimeWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateTimeWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_create_time_widget, this);
        mTvTime = findViewById(R.id.tv_create_time_value);
    }

    /**
     * The text is shown as given; callers format it with TimeHelper first.
     */
    public void setData(String time) {
        mTvTime.setText(time);
    }
}
