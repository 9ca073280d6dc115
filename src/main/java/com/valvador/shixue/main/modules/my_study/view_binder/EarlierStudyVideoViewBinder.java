/*
 * Renders a video study record as one row for a MultiType adapter, with a watch-progress bar and a
 * status label. onCreateViewHolder inflates the layout and onBindViewHolder passes each
 * StudyVideoModel to ViewHolder.bindData. bindData shows the study date, thumbnail, view count and
 * title. It then derives the progress bar, the "current / total" text and the status label from
 * the watched seconds and total length.
 */
package com.valvador.shixue.main.modules.my_study.view_binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.helpers.TimeHelper;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.my_study.response.model.StudyVideoModel;
import com.valvador.shixue.video_play.widget.NewBrowseCountWidget;

import me.drakeet.multitype.ItemViewBinder;

public class EarlierStudyVideoViewBinder
  extends ItemViewBinder<StudyVideoModel, EarlierStudyVideoViewBinder.ViewHolder> {

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_earlier_study_video, parent, false);
    return new ViewHolder(itemView);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull StudyVideoModel item) {
    holder.bindData(item);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Taken from the item view once and used to resolve status strings and colours on every bind.
     */
    private Context mContext;

    private final ImageView ivThumb;
    private final NewBrowseCountWidget browseCountWidget;
    private final TextView tvTitle;
    private final ProgressBar bottomProgress;
    private final TextView tvProgress;
    private final TextView tvStatus;
    private final TextView tvBrowseTime;

    ViewHolder(View itemView) {
      super(itemView);
      mContext = itemView.getContext();
      ivThumb = itemView.findViewById(R.id.iv_thumb);
      browseCountWidget = itemView.findViewById(R.id.browse_widget);
      tvTitle = itemView.findViewById(R.id.tv_title);
      bottomProgress = itemView.findViewById(R.id.bottom_progress);
      tvProgress = itemView.findViewById(R.id.tv_progress);
      tvStatus = itemView.findViewById(R.id.tv_status);
      tvBrowseTime = itemView.findViewById(R.id.tv_browse_time);
    }

    /**
     * Writes every view on each call, including visibility, background and text colour, so a
     * recycled holder keeps nothing from its previous item.
     */
    public void bindData(StudyVideoModel data) {
      String time = data.getStudyTime();
      // A null or empty study time hides the label with INVISIBLE, keeping its space; a
      // non-numeric one makes Long.parseLong throw.
      if (TextUtils.isEmpty(time)){
        tvBrowseTime.setVisibility(View.INVISIBLE);
      } else {
        tvBrowseTime.setVisibility(View.VISIBLE);
        tvBrowseTime.setText(
          TimeHelper.formatTimeYmd(Long.parseLong(time))
        );
      }

      ImgLoader.INSTANCE.loadImage(data.getImgUrl(),ivThumb);
      browseCountWidget.setData(NewBrowseCountWidget.TYPE_VIDEO,data.getWatchCount());
      tvTitle.setText(data.getTitle());

      // times is the watched position and timeLength the total, both in seconds; the bar's max is
      // the total, so 90 watched of 300 fills it 30 percent.
      int curSec = data.getTimes();
      int totalSec = data.getTimeLength();
      bottomProgress.setMax(totalSec);
      bottomProgress.setProgress(curSec);
      tvProgress.setText(TCTimeUtil.formattedTime(curSec)
        +"  /  "+TCTimeUtil.formattedTime(totalSec));

      // Zero watched seconds always means "start", even when the total length is also zero.
      if (curSec == 0){
        tvStatus.setText(mContext.getString(R.string.start_study));
        tvStatus.setBackgroundResource(R.drawable.shape_bg_study_status);
        tvStatus.setTextColor(mContext.getResources().getColor(R.color.white));
      } else {
        // Done needs an exact match: 300 of 300 is done, while 299 of 300, or a position past the
        // total, counts as continuing.
        boolean isDone = curSec == totalSec;
        tvStatus.setText(isDone ? mContext.getString(R.string.done_study)
          : mContext.getString(R.string.go_on_study));
        // Resource 0 clears the background, so a finished row shows only dark text, while start
        // and continue rows keep the drawable and white text.
        tvStatus.setBackgroundResource(isDone ? 0 : R.drawable.shape_bg_study_status);
        tvStatus.setTextColor(
          isDone ? mContext.getResources().getColor(R.color.text_2F3B50)
            : mContext.getResources().getColor(R.color.white)
        );
      }
    }
  }
}
