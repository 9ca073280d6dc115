/*
 * Builds a white, vertical card by inflating its item layout into itself and keeping references to
 * the layout's text and image children in fields. Every constructor chains to the three-argument
 * one, which inflates first and only then calls initView, so each findViewById lookup there finds
 * a child that is already attached.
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

/**
 * 图文内容布局
 */
public class PicTextContentWidget extends LinearLayout {

    private Context mContext;

    private View mPlayContainer;
    private TextView mTvTitle;
    private TextView mTvBrowseCount;
    private TextView mTvTimeLenth;
    private ImageView mIvVideoStatus;
    private ImageView mIvHead;
    private TextView mTvName;
    private ImageView mIvVideoFlag;
    private ImageView mIv2Top;
    private TextView mTvIntroduction;
    private View mCareContainer;
    private TextView mTvCare;
    private TextView mTvTime;

    public PicTextContentWidget(Context context) {
        this(context, null);
    }

    public PicTextContentWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicTextContentWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        // Passing this as root attaches the inflated children directly to this LinearLayout, so
        // the lookups in initView search its own subtree.
        LayoutInflater.from(context).inflate(R.layout.layout_item_pic_text_content_widget, this);
        // The minimum height comes from a dimension resource, so the card keeps at least that
        // height even when its content is shorter.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dp_258));
        setBackgroundColor(getResources().getColor(R.color.white));

        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);

        mPlayContainer = findViewById(R.id.play_container);
        mTvTitle = findViewById(R.id.tv_title);
        mTvBrowseCount = findViewById(R.id.tv_browse_count);
        mTvTimeLenth = findViewById(R.id.tv_time_length);
        mIvVideoStatus = findViewById(R.id.iv_video_status);
        mIvHead = findViewById(R.id.iv_head);
        mTvName = findViewById(R.id.tv_name);
        mIvVideoFlag = findViewById(R.id.iv_video_flag);
        mIv2Top = findViewById(R.id.iv_top);
        mTvIntroduction = findViewById(R.id.tv_introduction);
        mCareContainer = findViewById(R.id.care_container);
        mTvCare = findViewById(R.id.tv_care);
        mTvTime = findViewById(R.id.tv_time);
    }

    public void setData() {
    }
}
