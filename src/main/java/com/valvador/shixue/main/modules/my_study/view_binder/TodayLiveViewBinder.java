/*
 * Renders a live-stream study record as one row for a MultiType adapter and opens the matching
 * live player when the row is tapped. onCreateViewHolder inflates the layout and onBindViewHolder
 * passes each StudyLiveModel to ViewHolder.bindData. bindData fills the thumbnail, view count,
 * title, author, remark and creation date. It then attaches a click listener that chooses the
 * player screen from the record's mode.
 */
package com.valvador.shixue.main.modules.my_study.view_binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.TimeUtil;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.live.LivePullActivity;
import com.valvador.shixue.main.modules.home.live.LivePullLandscapeActivity;
import com.valvador.shixue.main.modules.my_study.response.model.StudyLiveModel;
import com.valvador.shixue.video_play.widget.NewBrowseCountWidget;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 直播
 */
public class TodayLiveViewBinder
  extends ItemViewBinder<StudyLiveModel, TodayLiveViewBinder.ViewHolder> {

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_today_study_live, parent, false);
    return new ViewHolder(itemView);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull StudyLiveModel item) {
    holder.bindData(item);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Item view's context, kept for starting the player screen from the click listener.
     */
    private Context mContext;

    private final ImageView ivThumb;
    private final NewBrowseCountWidget browseCountWidget;
    private final TextView tvTitle;
    private final TextView tvName;
    private final TextView tvIntroduction;
    private final TextView tvAlbumCreateTime;

    ViewHolder(View itemView) {
      super(itemView);
      mContext = itemView.getContext();
      ivThumb = itemView.findViewById(R.id.iv_thumb);
      browseCountWidget = itemView.findViewById(R.id.browse_widget);
      tvTitle = itemView.findViewById(R.id.tv_title);
      tvName = itemView.findViewById(R.id.tv_name);
      tvIntroduction = itemView.findViewById(R.id.tv_introduction);
      tvAlbumCreateTime = itemView.findViewById(R.id.tv_album_create_time);
    }

    /**
     * The view-count widget is given the video type here, the same type used for video rows.
     */
    public void bindData(StudyLiveModel data) {
      ImgLoader.INSTANCE.loadImage(data.getImgUrl(),ivThumb);
      browseCountWidget.setData(NewBrowseCountWidget.TYPE_VIDEO,data.getWatchCount());
      tvTitle.setText(data.getTitle());
      tvName.setText(data.getAuthor());
      tvIntroduction.setText(data.getRemark());
      tvAlbumCreateTime.setText(TimeUtil.getFormatMdTime(data.getCreateTime()));

      // The listener is replaced on every bind and captures the current data, so a recycled row
      // opens its present item, not the one it showed before.
      itemView.setOnClickListener(v -> {
        String mode = data.getMode();
        // Only the exact strings "mobile" and "web" open a screen, LivePullActivity and
        // LivePullLandscapeActivity respectively; TextUtils.equals handles a null mode, so null or
        // any other value makes the tap do nothing.
        if (TextUtils.equals(mode,"mobile")){
          LivePullActivity.start(mContext,data.getId());
        } else if (TextUtils.equals(mode,"web")){
          LivePullLandscapeActivity.start(mContext,data.getId());
        }
      });
    }
  }
}
