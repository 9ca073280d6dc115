/*
 * Binds a VideoPicItemBean to a card with a rounded cover, formatted watch count, duration, title,
 * author, verified flag and a column tag. The constructors all reach one inflation step that
 * caches the child views, after which setDate only fills them in.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlatix.lib_util.FormatNumberUtil;
import com.torlatix.lib_util.TDevice;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;

import io.reactivex.annotations.Nullable;

public final class VideoTxtView2 extends RelativeLayout {

    private ImageView ivBg;
    private TextView tvHot;
    private TextView tvDuration;
    private TextView tvTitle;
    private TextView tvName;
    private ImageView ivFlag;
    private TextView tvTag;

    public VideoTxtView2(Context context) {
        this(context, null);
    }

    public VideoTxtView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTxtView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_txt_view2, this);
        ivBg = rootView.findViewById(R.id.view_txt_v2_iv_pic);
        tvHot = rootView.findViewById(R.id.view_txt_v2_tv_hot);
        tvDuration = rootView.findViewById(R.id.view_txt_v2_tv_duration);
        tvTitle = rootView.findViewById(R.id.view_txt_v2_tv_title);
        tvName = rootView.findViewById(R.id.view_txt_v2_tv_name);
        ivFlag = rootView.findViewById(R.id.view_txt_v2_iv_flag);
        tvTag = rootView.findViewById(R.id.view_txt_v2_tv_tag);
    }

    /**
     * Unlike the other item views, nothing here depends on the item type: the count is always the
     * formatted watch count and the duration is never hidden.
     */
    public void setDate(VideoPicItemBean bean) {
        if (bean == null) {
            return;
        }

        // Corners are rounded by 5dp converted to pixels.
        ImgLoader.INSTANCE.loadCornerImage(bean.getCoverUrl(), ivBg, TDevice.dip2px(5));
        tvHot.setText(FormatNumberUtil.getFormatNumber(bean.getWatchCount()));
        tvDuration.setText(TCTimeUtil.formatHms(bean.getTimeLength()));
        tvTitle.setText(bean.getTitle());
        tvName.setText(bean.getAuthor());
        // The flag is visible only when authentication equals the string "1".
        ivFlag.setVisibility("1".equals(bean.getAuthentication()) ? VISIBLE : GONE);
        // The tag text comes from the bean's column name.
        tvTag.setText(bean.getColumnName());
    }
}
