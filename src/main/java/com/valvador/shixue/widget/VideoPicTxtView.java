/*
 * Renders one feed item from a VideoPicItemBean as a rounded cover image with title, author,
 * badges and a view count, switching icons and overlays between live, video and other content.
 * Constructors all chain into the three-argument form, which inflates the layout and caches child
 * views once. setDate then only writes into those cached views, so it can be called again to
 * rebind a recycled view.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public final class VideoPicTxtView extends RelativeLayout {

    private ImageView ivPic;
    private ImageView ivPlay;
    private ImageView ivLive;
    private TextView tvTitle;
    private TextView tvDuration;
    private TextView tvName;
    private ImageView ivFlag;
    private ImageView ivSetTop;
    private TextView tvWatchCount;

    public VideoPicTxtView(Context context) {
        this(context, null);
    }

    public VideoPicTxtView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the child views are always looked up before setDate
     * can run.
     */
    public VideoPicTxtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, so the lookups below search the inflated views.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_pic_txt_view, this);
        ivPic = rootView.findViewById(R.id.video_pic_txt_iv_pic);
        ivPlay = rootView.findViewById(R.id.video_pic_txt_iv_play);
        ivLive = rootView.findViewById(R.id.video_pic_txt_iv_live);
        tvTitle = rootView.findViewById(R.id.video_pic_txt_tv_title);
        tvDuration = rootView.findViewById(R.id.video_pic_txt_tv_duration);
        tvName = rootView.findViewById(R.id.video_pic_txt_tv_name);
        ivFlag = rootView.findViewById(R.id.video_pic_txt_iv_flag);
        ivSetTop = rootView.findViewById(R.id.video_pic_txt_iv_set_top);
        tvWatchCount = rootView.findViewById(R.id.video_pic_txt_tv_watch_count);
    }

    /**
     * A null bean leaves whatever the previous bind displayed.
     */
    public void setDate(VideoPicItemBean bean) {
        if (bean == null) {
            return;
        }
        
        ImgLoader.INSTANCE.loadCornerImage(bean.getCoverUrl(), ivPic, TDevice.dip2px(5));
        tvTitle.setText(bean.getTitle());
        boolean isLive = bean.isLiveType();
        boolean isVideo = bean.isVideoType();
        tvName.setText(bean.getAuthor());
        // The verified flag shows only when the authentication value is exactly the string "1";
        // null or any other value hides it.
        ivFlag.setVisibility("1".equals(bean.getAuthentication()) ? VISIBLE : GONE);
        ivSetTop.setVisibility(bean.isSetTop() ? VISIBLE : GONE);
        // Live items show the live count string as given, while other items pass the raw watch
        // count through the number formatter.
        tvWatchCount.setText(isLive ? bean.getLiveWatchCount() : FormatNumberUtil.getFormatNumber(bean.getWatchCount()));
        // Icon choice: live gives the hot-count icon, otherwise video gives the watch-count icon,
        // and anything else falls back to the browse icon.
        Drawable drawable = getResources()
                .getDrawable(isLive ? R.drawable.ic_free_lesson_hot_count : (isVideo ? R.drawable.ic_free_lesson_watch_count : R.drawable.icon_browse_text_image));
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvWatchCount.setCompoundDrawables(drawable, null, null, null);
        ivPlay.setVisibility(isVideo ? VISIBLE : GONE);
        tvDuration.setVisibility(isVideo ? VISIBLE : GONE);
        // The duration text is written even when the view was just hidden for non-video items.
        tvDuration.setText(TCTimeUtil.formatHms(bean.getTimeLength()));
        ivLive.setVisibility(isLive ? VISIBLE : GONE);
    }
}
