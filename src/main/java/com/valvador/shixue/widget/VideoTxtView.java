/*
 * Binds a VideoPicItemBean to a rounded background image with title, a count label and a duration
 * badge, telling live items and video or text albums apart from plain videos. Constructors funnel
 * into one inflation that caches the child views, and setDate writes into them on every call.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

public final class VideoTxtView extends RelativeLayout {

    private ImageView ivBg;
    private TextView tvTitle;
    private ImageView ivPlay;
    private TextView tvHot;
    private TextView tvDuration;

    public VideoTxtView(Context context) {
        this(context, null);
    }

    public VideoTxtView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTxtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_txt_view, this);
        ivBg = rootView.findViewById(R.id.video_txt_iv_bg);
        tvTitle = rootView.findViewById(R.id.video_txt_tv_title);
        ivPlay = rootView.findViewById(R.id.video_txt_iv_play);
        tvHot = rootView.findViewById(R.id.video_txt_tv_hot);
        tvDuration = rootView.findViewById(R.id.video_txt_tv_duration);
    }

    public void setDate(VideoPicItemBean bean) {
        if (bean == null) {
            return;
        }

        // Corner radius here is 8dp, converted to pixels for the image loader.
        ImgLoader.INSTANCE.loadCornerImage(bean.getCoverUrl(), ivBg, TDevice.dip2px(8));
        tvTitle.setText(bean.getTitle());
        // An item counts as live if either its type or its living state says so, which decides
        // both the count text and the icon.
        boolean isLive = bean.isLiveType() || bean.isLiving();
        boolean isVideoAlbum = "video_album".equals(bean.getType());
        boolean isTextAlbum = "text_album".equals(bean.getType());
        tvHot.setText(isLive ? bean.getLiveWatchCount() : FormatNumberUtil.getFormatNumber(bean.getWatchCount()));
        // Live gives the hot icon, a text album gives the watch-count icon, and every other case,
        // video albums included, gets the teacher video icon.
        Drawable drawable = getResources().getDrawable(isLive ? R.drawable.ic_follow_video_hot
                : (isTextAlbum ? R.drawable.ic_rcmd_watch_count : R.drawable.ic_follow_user_recommend_teacher_video));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvHot.setCompoundDrawables(drawable, null, null, null);
        // The play overlay appears only for items that are neither live nor either kind of album.
        ivPlay.setVisibility((isLive || isVideoAlbum || isTextAlbum) ? GONE : VISIBLE);
        // Duration shows only for non-live, non-album items whose time length is neither empty nor
        // "0"; for example a plain video with length "0" hides the badge.
        tvDuration.setVisibility(isLive ? GONE : (isVideoAlbum ? GONE : (isTextAlbum ? GONE
                : (TextUtils.isEmpty(bean.getTimeLength()) ? GONE : ("0".equals(bean.getTimeLength()) ? GONE : VISIBLE)))));
        tvDuration.setText(TCTimeUtil.formatHms(bean.getTimeLength()));
    }
}
