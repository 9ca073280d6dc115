/*
 * Builds a vertical card for a video entry: the constructor inflates the content layout into this
 * LinearLayout, sets a minimum height and white background, then caches references to the cover,
 * title, counts, status, author row, introduction, follow controls and time views. setData takes
 * no arguments and its body changes nothing, so every view keeps what the inflated layout gives
 * it.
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

public class ZhiBoVideoContentWidget extends LinearLayout {

    private View mPlayContainer;

    /**
     * Keeps the context passed to the constructor.
     */
    private Context mContext;

    private ImageView mIvVideoThumb;//视频封面

    private TextView mTvTitle;

    private TextView mTvBrowseCount;

    private TextView mTvTimeLenth;

    private ImageView mIvVideoStatus;//视频状态

    private ImageView mIvHead;

    private TextView mTvName;

    private ImageView mIvVideoFlag;//视频标签

    private ImageView mIv2Top;

    private TextView mTvIntroduction;

    /**
     * Container that wraps the follow text view held in mTvCare.
     */
    private View mCareContainer;

    private TextView mTvCare;

    private TextView mTvTime;

    public ZhiBoVideoContentWidget(Context context) {
        this(context, null);
    }

    public ZhiBoVideoContentWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhiBoVideoContentWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The layout is inflated with this as parent, so its views become direct children and
        // initView can find them with findViewById on this view.
        LayoutInflater.from(context).inflate(R.layout.layout_item_video_content_widget, this);

        // The minimum height comes from a dimension resource converted to pixels, so the card
        // keeps that height even when its content is shorter.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dp_258));
        setBackgroundColor(getResources().getColor(R.color.white));
        initView();
    }

    private void initView(){
        // Orientation is set after inflation; it only takes effect at measure time, so the
        // children stack vertically either way.
        setOrientation(LinearLayout.VERTICAL);
        mPlayContainer = findViewById(R.id.play_container);
        mIvVideoThumb = findViewById(R.id.iv_video_thumb);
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

    public void setData(){

    }
}
