/*
 * A vertical white card that inflates a fixed layout holding an author header and a video preview.
 * The header has a head image, name, flag, introduction, follow text and time; the preview has a
 * thumbnail, status icon, title, browse count and duration. Each child view is cached in a field.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valvador.shixue.R;

public class DaShiVideoContentWidget extends LinearLayout {

    private Context mContext;

    private ImageView mIvHead;
    private TextView mTvName;
    private ImageView mIvVideoFlag;
    private TextView mTvIntroduction;
    private View mCareContainer;
    private TextView mTvCare;
    private TextView mTvTime;

    private View mPlayContainer;
    private ImageView mIvVideoThumb;
    private ImageView mIvVideoStatus;
    private TextView mTvTitle;
    private TextView mTvBrowseCount;
    private TextView mTvTimeLenth;


    public DaShiVideoContentWidget(Context context) {
        this(context, null);
    }

    public DaShiVideoContentWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaShiVideoContentWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Attaching the layout to this makes its views children of this LinearLayout, so
        // findViewById in initView can find them.
        LayoutInflater.from(mContext).inflate(R.layout.layout_item_da_shi_video_content_widget, this);
        // Keeps the card at least as tall as the dp_258 dimension, even when its content is
        // shorter.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dp_258));
        setBackgroundColor(getResources().getColor(R.color.white));
        initView();
    }

    private void initView() {
        // Vertical orientation stacks the inflated children from top to bottom.
        setOrientation(VERTICAL);

        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvVideoFlag = (ImageView) findViewById(R.id.iv_video_flag);
        mTvIntroduction = (TextView) findViewById(R.id.tv_introduction);
        mCareContainer = findViewById(R.id.care_container);
        mTvCare = (TextView) findViewById(R.id.tv_care);
        mTvTime = (TextView) findViewById(R.id.tv_time);

        mPlayContainer = findViewById(R.id.play_container);
        mIvVideoThumb = (ImageView) findViewById(R.id.iv_video_thumb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvBrowseCount = (TextView) findViewById(R.id.tv_browse_count);
        mTvTimeLenth = (TextView) findViewById(R.id.tv_time_length);
        mIvVideoStatus = (ImageView) findViewById(R.id.iv_video_status);

    }

    public void setData() {
    }

}
