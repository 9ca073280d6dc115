/*
 * Renders an image-text study record as one row for a MultiType adapter. onCreateViewHolder
 * inflates the row layout once per holder, and onBindViewHolder passes each StudyImageTextModel to
 * ViewHolder.bindData. bindData fills the study date, thumbnail, view count, title, author, remark
 * and creation date. The thumbnail address is not read directly: imgUrl is parsed as a JSON list
 * of Info, and the first entry's file URL is loaded.
 */
package com.valvador.shixue.main.modules.my_study.view_binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.torlatix.lib_base.helpers.TimeHelper;
import com.torlatix.lib_util.TimeUtil;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.imageText.response.model.Info;
import com.valvador.shixue.main.modules.my_study.response.model.StudyImageTextModel;
import com.valvador.shixue.video_play.widget.NewBrowseCountWidget;

import java.lang.reflect.Type;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class EarlierStudyImageTextViewBinder
  extends ItemViewBinder<StudyImageTextModel, EarlierStudyImageTextViewBinder.ViewHolder> {

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_earlier_study_image_text, parent, false);
    return new ViewHolder(itemView);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder,
    @NonNull StudyImageTextModel item) {
    holder.bindData(item);
  }

  /**
   * Finds each child view once at construction, so every rebind only writes values into cached
   * references.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    private final TextView tvBrowseTime;
    private final ImageView ivThumb;
    private final NewBrowseCountWidget browseCountWidget;
    private final TextView tvTitle;
    private final TextView tvName;
    private final TextView tvIntroduction;
    private final TextView tvAlbumCreateTime;

    ViewHolder(View itemView) {
      super(itemView);
      tvBrowseTime = itemView.findViewById(R.id.tv_browse_time);
      ivThumb = itemView.findViewById(R.id.iv_thumb);
      browseCountWidget = itemView.findViewById(R.id.browse_widget);
      tvTitle = itemView.findViewById(R.id.tv_title);
      tvName = itemView.findViewById(R.id.tv_name);
      tvIntroduction = itemView.findViewById(R.id.tv_introduction);
      tvAlbumCreateTime = itemView.findViewById(R.id.tv_album_create_time);
    }

    /**
     * Holders are recycled, so every view is written on each call; the study-time branch sets
     * visibility both ways so a row hidden for one item shows again for the next.
     */
    public void bindData(StudyImageTextModel data) {
      String time = data.getStudyTime();
      // A null or empty study time hides the label with INVISIBLE, which keeps its space so the
      // row does not shift.
      if (TextUtils.isEmpty(time)) {
        tvBrowseTime.setVisibility(View.INVISIBLE);
      } else {
        tvBrowseTime.setVisibility(View.VISIBLE);
        // studyTime must be a numeric string; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        tvBrowseTime.setText(
          TimeHelper.formatTimeYmd(Long.parseLong(time))
        );
      }

      // Only the first parsed Info is shown; an empty JSON list makes get(0) throw
      // IndexOutOfBoundsException.
      List<Info> imgInfo = getImageInfo(data.getImgUrl());
      ImgLoader.INSTANCE.loadImage(imgInfo.get(0).getFileUrl(),ivThumb);
      browseCountWidget.setData(NewBrowseCountWidget.TYPE_TEXT_IMAGE,data.getWatchCount());
      tvTitle.setText(data.getTitle());
      tvName.setText(data.getAuthor());
      tvIntroduction.setText(data.getRemark());
      tvAlbumCreateTime.setText(TimeUtil.getFormatMdTime(data.getCreateTime()));
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type List<Info> at runtime, so Gson
     * builds Info objects rather than generic maps.
     */
    private List<Info> getImageInfo(String info){
      Type type = new TypeToken<List<Info>>(){}.getType();
      return new GsonBuilder().setPrettyPrinting().create().fromJson(info,type);
    }
  }
}
