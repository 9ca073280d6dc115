/*
 * Shows an icon chosen by a content-type code next to a count formatted by FormatNumberUtil. Every
 * constructor chains to the three-argument one, which inflates the layout and looks up both child
 * views, so setData works on any instance once it is constructed.
 */
package com.valvador.shixue.video_play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatix.lib_util.FormatNumberUtil;
import com.valvador.shixue.R;

import io.reactivex.annotations.Nullable;

/**
 * Icon plus formatted count, used on the list rows. It matches PlayCountWidget and
 * NewBrowseCountWidget except for the layout.
 */
public class BrowseCountWidget extends FrameLayout {
    private ImageView mIvBrowse;
    private TextView mTvBrowseCount;

    /**
     * Type codes accepted by setData; each one picks a single drawable for mIvBrowse.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_TEXT_IMAGE = 1;
    public static final int TYPE_ZHI_BO = 2;

    public BrowseCountWidget(Context context) {
        this(context, null);
    }

    public BrowseCountWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrowseCountWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views to this FrameLayout, which is why
        // initView can find them on this view right afterwards.
        LayoutInflater.from(context).inflate(R.layout.layout_browse_count_widget, this);
        initView();
    }

    private void initView() {
        mIvBrowse = findViewById(R.id.iv_browse);
        mTvBrowseCount = findViewById(R.id.tv_browse_count);
    }

    /**
     * An unknown type leaves the current icon as it was, but the count is always updated.
     */
    public void setData(int type, int browseCount) {
        if (type == TYPE_VIDEO) {
            mIvBrowse.setImageResource(R.drawable.icon_browse_video);
        } else if (type == TYPE_TEXT_IMAGE) {
            mIvBrowse.setImageResource(R.drawable.icon_browse_text_image);
        } else if (type == TYPE_ZHI_BO) {
            mIvBrowse.setImageResource(R.drawable.icon_zhi_bo_browse);
        }
        // The int goes to FormatNumberUtil unchanged, so zero and negative counts are formatted by
        // that helper too.
        mTvBrowseCount.setText(FormatNumberUtil.getFormatNumber(browseCount));
    }
}
