/*
 * Renders a video study record as one row for a MultiType adapter, with watch progress and a
 * status label, and starts playback on tap. onCreateViewHolder inflates the layout and
 * onBindViewHolder passes each StudyVideoModel to ViewHolder.bindData. bindData fills the
 * thumbnail, view count and title. It derives the progress bar, the "current / total" text and the
 * status from watched and total seconds, then binds the click to the player screen.
 */
package com.valvador.shixue.main.modules.my_study.view_binder;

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
import com.valvador.shixue.main.modules.my_study.response.model.StudyVideoModel;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;
import com.valvador.shixue.video_play.widget.NewBrowseCountWidget;

import me.drakeet.multitype.ItemViewBinder;

public class TodayStudyVideoViewBinder
  extends ItemViewBinder<StudyVideoModel, TodayStudyVideoViewBinder.ViewHolder> {

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_today_study_video, parent, false);
    return new ViewHolder(itemView);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull StudyVideoModel item) {
    holder.bindData(item);
  }


  static class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Item view's context, used to resolve status strings and colours on each bind.
     */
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


    public void bindData(StudyVideoModel data) {
      ImgLoader.INSTANCE.loadImage(data.getImgUrl(),ivThumb);
      browseCountWidget.setData(NewBrowseCountWidget.TYPE_VIDEO,data.getWatchCount());
      tvTitle.setText(data.getTitle());

      // Watched and total seconds; the bar's max is the total, so 120 of 600 shows the bar one
      // fifth full.
      int curSec = data.getTimes();
      int totalSec = data.getTimeLength();
      bottomProgress.setMax(totalSec);
      bottomProgress.setProgress(curSec);
      tvProgress.setText(TCTimeUtil.formattedTime(curSec)
        +"  /  "+TCTimeUtil.formattedTime(totalSec));

      if (curSec == 0){ //去学习窗口
        tvStatus.setText(mContext.getString(R.string.start_study));
        tvStatus.setBackgroundResource(R.drawable.shape_bg_study_status);
        tvStatus.setTextColor(mContext.getResources().getColor(R.color.white));
      } else {
        // Done only when watched equals total exactly, so 600 of 600 is done and 599 of 600 is
        // continuing; resource 0 then clears the background and the text turns dark.
        boolean isDone = curSec == totalSec;
        tvStatus.setText(isDone ? mContext.getString(R.string.done_study)
          : mContext.getString(R.string.go_on_study));
        tvStatus.setBackgroundResource(isDone ? 0 : R.drawable.shape_bg_study_status);
        tvStatus.setTextColor(
          isDone ? mContext.getResources().getColor(R.color.text_2F3B50)
            : mContext.getResources().getColor(R.color.white)
        );
      }

      // Replaced on every bind so a recycled row plays its current item's id and type.
      itemView.setOnClickListener(
        v -> TenCentSuperVideoPlayActivity.start(itemView.getContext(),data.getId(),data.getType())
      );
    }
  }
}
