/*
 * Shows one picture-text item: a cover image with rounded corners, a title and a read-count label.
 * The constructor inflates the layout and finds the three views, and setDate later fills them from
 * a VideoPicItemBean.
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
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.response.bean.VideoPicItemBean;

import io.reactivex.annotations.Nullable;

/**
 * 图文
 */
public final class PicTxtView extends RelativeLayout {
    private ImageView ivBg;
    private TextView tvTitle;
    private TextView tvWatch;

    public PicTxtView(Context context) {
        this(context, null);
    }

    public PicTxtView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicTxtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated into this view, so the returned root is this layout itself and the lookups
        // search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pic_txt_view, this);
        ivBg = view.findViewById(R.id.item_follow_txt_pic_iv_img);
        tvTitle = view.findViewById(R.id.item_follow_txt_pic_tv_title);
        tvWatch = view.findViewById(R.id.item_follow_txt_pic_tv_watch);
    }

    public void setDate(VideoPicItemBean result) {
        // A null bean changes nothing, so the views keep whatever they showed before.
        if (result != null) {
            // The 5 dp corner radius is converted to pixels before it is passed to the loader.
            ImgLoader.INSTANCE.loadCornerImage(result.getCoverUrl(), ivBg, TDevice.dip2px(5.0F));
            tvTitle.setText(result.getTitle());
            tvWatch.setText(FormatNumberUtil.getFormatNumber(result.getWatchCount()) + "次阅读");
        }
    }

}
