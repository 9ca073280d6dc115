/*
 * Card view for one offline course row. The constructor inflates the item layout, sets a minimum
 * height and a white background, and sets vertical orientation. setData fills the thumbnail
 * through ImgLoader, the title, a "city·district" location line and a begin–end time line.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlatix.lib_util.TimeUtil;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.response.ClassListResponse;

/**
 * 功能：线下列表item widget
 */
public class OfflineCourseWidget extends LinearLayout {
    private Context mContext;
    private ImageView mIvThumb;
    private TextView mTvTitle, mTvLocation, mTvTime;

    public OfflineCourseWidget(Context context) {
        this(context, null);
    }

    public OfflineCourseWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfflineCourseWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_item_offline_course_widget, this);
        // Minimum height comes from the dp_258 dimension resource, so the card keeps that height
        // even with short content.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dp_258));
        setBackgroundColor(getResources().getColor(R.color.white));
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        mIvThumb = findViewById(R.id.iv_thumb);
        mTvTitle = findViewById(R.id.tv_title);
        mTvLocation = findViewById(R.id.tv_location);
        mTvTime = findViewById(R.id.tv_time);
    }

    /**
     * rowsBean must be non-null; each call overwrites every field shown, so one widget can be
     * reused for another row.
     */
    public void setData(ClassListResponse.RowsBean rowsBean) {
        ImgLoader.INSTANCE.loadImage(rowsBean.getImgUrl(), mIvThumb);
        mTvTitle.setText(rowsBean.getTitle());
        // Joined with "·", for example "CityA·DistrictB"; a null part shows as "null" through
        // string concatenation.
        String city = rowsBean.getCity() + "·" + rowsBean.getDistrict();
        mTvLocation.setText(city);


        // Both times use the same TimeUtil formatter and are joined with "-" into one range.
        String time = TimeUtil.getFormatMinuteAndSecondTime(rowsBean.getLineBeginTime()) + "-" + TimeUtil.getFormatMinuteAndSecondTime(rowsBean.getLineEndTime());
        mTvTime.setText(time);
    }
}
