/*
 * Renders an author's works in two row layouts, chosen by item type: 1112 for image-text posts and
 * 1111 for videos. It starts with no data and supports load-more through LoadMoreModule. Each row
 * loads a rounded cover, fills in its text, and sends taps to AppUtils.jumpHandler with the work's
 * id and type. Video rows also pass the mode.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlatix.lib_base.helpers.TimeHelper;
import com.torlatix.lib_util.FormatNumberUtil;
import com.torlatix.lib_util.TDevice;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.response.bean.AuthorWorksBean;
import com.valvador.shixue.utils.AppUtils;

import org.jetbrains.annotations.NotNull;

/**
 * description : 作者主页视频适配器
 */
public class RvAuthorWorksAdapter
        extends BaseMultiItemQuickAdapter<AuthorWorksBean, BaseViewHolder>
        implements LoadMoreModule {

    public RvAuthorWorksAdapter() {
        super(null);
        // Each code must equal the item type the bean reports for that kind of work, so the
        // matching layout is inflated.
        addItemType(1112, R.layout.layout_item_author_works_txt);
        addItemType(1111, R.layout.layout_item_author_works_video);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AuthorWorksBean item) {
        switch (holder.getItemViewType()) {


            case 1112:
                //图文
                ImageView txtImg = holder.getView(R.id.item_author_works_txt_iv_img);
                // The corner radius is 8dp, converted to pixels.
                ImgLoader.INSTANCE.loadCornerImage(item.getCoverUrl(), txtImg, TDevice.dip2px(8.0F));
                // The watch count is turned into a string and shown raw; the video row formats it
                // instead.
                holder.setText(R.id.item_author_works_txt_tv_watch_count, item.getWatchCount() + "");
                holder.setText(R.id.item_author_works_txt_tv_title, item.getTitle());
                // createTime must be a numeric millis string; null or non-numeric text throws
                // NumberFormatException during binding.
                holder.setText(R.id.item_author_works_txt_tv_date, TimeHelper.format(Long.parseLong(item.getCreateTime())));
                holder.setText(R.id.item_author_works_txt_tv_tag, item.getColumnName());

                holder.itemView.setOnClickListener(v -> AppUtils.jumpHandler(getContext(), item.getId(), item.getType(), null));
                break;

            case 1111:
                //视频
                holder.setText(R.id.item_author_works_video_tv_title, item.getTitle());
                ImageView bgImg = holder.getView(R.id.item_author_works_video_iv_bg);
                ImgLoader.INSTANCE.loadCornerImage(item.getCoverUrl(), bgImg, TDevice.dip2px(8.0F));
                // Only a live status of "1" counts as live; any other value, including null, is
                // treated as a recorded video.
                boolean isLiveFlag = "1".equals(item.getLiveStatus());
                TextView topRightTextV = holder.getView(R.id.item_author_works_video_tv_hot);
                Drawable drawable = getContext().getResources().getDrawable(isLiveFlag ? R.drawable.ic_follow_video_hot
                        : R.drawable.ic_follow_user_recommend_teacher_video);
                // setCompoundDrawables does not size the drawable, so bounds are set to its
                // minimum size first or it would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                topRightTextV.setCompoundDrawables(drawable, null, null, null);
                // Live rows show the live watch count string as given; recorded rows show the
                // formatted watch count.
                topRightTextV.setText(isLiveFlag ? item.getLiveWatchCount() :
                        FormatNumberUtil.getFormatNumber(item.getWatchCount()));
                // The duration is hidden for live rows and the live badge is hidden otherwise, so
                // exactly one of the two shows.
                holder.setGone(R.id.item_author_works_video_tv_duration, isLiveFlag);
                holder.setText(R.id.item_author_works_video_tv_duration, TCTimeUtil.formatHms(item.getTimeLength()));
                holder.setGone(R.id.item_author_works_video_iv_live, !isLiveFlag);
                holder.setText(R.id.item_author_works_video_tv_tag, item.getColumnName());
                // Video rows date from releaseTime rather than createTime; the same numeric parse
                // and failure apply.
                holder.setText(R.id.item_author_works_video_tv_date, TimeHelper.format(Long.parseLong(item.getReleaseTime())));

                holder.itemView.setOnClickListener(v -> AppUtils.jumpHandler(getContext(), item.getId(), item.getType(), item.getMode()));
                break;
        }
    }
}
