/*
 * Binds a VideoModel to a video row that shows a thumbnail, view count, title, a playback progress
 * bar with elapsed and total time, and a status label. bindData derives the label from how far the
 * viewer got: nothing watched, finished, or part way. Tapping the row opens the video player with
 * the item's id and type.
 */
package com.valvador.shixue.main.modules.mine.study_record.view_binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.img_loader.ImgLoader;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.mine.study_record.model.VideoModel;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;
import com.valvador.shixue.video_play.widget.NewBrowseCountWidget;

import me.drakeet.multitype.ItemViewBinder;

public class AlbumVideoItemViewBinder extends ItemViewBinder<VideoModel, AlbumVideoItemViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected AlbumVideoItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_video_item, parent, false);

        return new AlbumVideoItemViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AlbumVideoItemViewBinder.ViewHolder holder, @NonNull VideoModel item) {
        holder.bindData(item);
    }

    /**
     * Holds the row's child views, looked up once at creation; mContext is the row's own context,
     * used for strings, colors and the click target.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private final ImageView ivThumb;
        private final NewBrowseCountWidget browseCountWidget;
        private final TextView tvTitle;
        private final ProgressBar bottomProgress;
        private final TextView tvProgress;
        private final TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            browseCountWidget = itemView.findViewById(R.id.browse_widget);
            tvTitle = itemView.findViewById(R.id.tv_title);
            bottomProgress = itemView.findViewById(R.id.bottom_progress);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }

        public void bindData(VideoModel item) {
            ImgLoader.INSTANCE.loadImage(item.getImgUrl(), ivThumb);
            browseCountWidget.setData(NewBrowseCountWidget.TYPE_VIDEO, item.getWatchCount());
            tvTitle.setText(item.getTitle());
            int times = item.getTimes();
            int timeLength = item.getTimeLength();
            // Max is set before progress so the fill is measured against this item's length and a
            // recycled bar does not clamp the new progress to an old max. For example, times 30
            // and timeLength 120 fill a quarter of the bar.
            bottomProgress.setMax(timeLength);
            bottomProgress.setProgress(times);
            tvProgress.setText(TCTimeUtil.formattedTime(times) + "  /  " + TCTimeUtil.formattedTime(timeLength));
            // Every branch sets text, background and color together, because a recycled row would
            // otherwise keep the previous item's styling.
            if (times == 0) {
                tvStatus.setText(mContext.getString(R.string.start_study));
                tvStatus.setBackgroundResource(R.drawable.shape_bg_study_status);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                // Only exact equality counts as finished, so times above timeLength fall into the
                // continue case. A zero-length item with zero times takes the start branch above.
                boolean flag = times == timeLength;
                tvStatus.setText(flag ? mContext.getString(R.string.done_study) : mContext.getString(R.string.go_on_study));
                // 0 removes the background once the video is finished
                tvStatus.setBackgroundResource(flag ? 0 : R.drawable.shape_bg_study_status);
                tvStatus.setTextColor(flag ? mContext.getResources().getColor(R.color.text_2F3B50) : mContext.getResources().getColor(R.color.white));
            }
            // The listener is rebound on every bind, so the tap targets the item now shown.
            itemView.setOnClickListener(v -> TenCentSuperVideoPlayActivity.start(itemView.getContext(), item.getId(), item.getType()));
        }

    }
}
