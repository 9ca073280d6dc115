/*
 * Renders an image-text study record as one row for a MultiType adapter and opens its detail
 * screen on tap. onCreateViewHolder inflates the layout and onBindViewHolder passes each
 * StudyImageTextModel to ViewHolder.bindData. bindData parses imgUrl as a JSON list of Info and
 * loads the first entry's file URL as the thumbnail. It fills the text fields, formats the
 * creation time, and sets the click target.
 */
package com.valvador.shixue.main.modules.my_study.view_binder;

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
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.imageText.response.model.Info;
import com.valvador.shixue.main.modules.my_study.response.model.StudyImageTextModel;
import com.valvador.shixue.video_play.widget.NewBrowseCountWidget;

import java.lang.reflect.Type;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class TodayStudyImageTextViewBinder
  extends ItemViewBinder<StudyImageTextModel, TodayStudyImageTextViewBinder.ViewHolder> {

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_today_study_image_text, parent, false);
    return new ViewHolder(itemView);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder,
    @NonNull StudyImageTextModel item) {
    holder.bindData(item);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    private final ImageView ivThumb;
    private final NewBrowseCountWidget browseCountWidget;
    private final TextView tvTitle;
    private final TextView tvName;
    private final TextView tvIntroduction;
    private final TextView tvAlbumCreateTime;

    ViewHolder(View itemView) {
      super(itemView);
      ivThumb = itemView.findViewById(R.id.iv_thumb);
      browseCountWidget = itemView.findViewById(R.id.browse_widget);
      tvTitle = itemView.findViewById(R.id.tv_title);
      tvName = itemView.findViewById(R.id.tv_name);
      tvIntroduction = itemView.findViewById(R.id.tv_introduction);
      tvAlbumCreateTime = itemView.findViewById(R.id.tv_album_create_time);
    }


    public void bindData(StudyImageTextModel data) {
      // imgUrl holds a JSON array, not a plain address; an empty array makes get(0) throw
      // IndexOutOfBoundsException.
      List<Info> imgInfo = getImageInfo(data.getImgUrl());
      ImgLoader.INSTANCE.loadImage(imgInfo.get(0).getFileUrl(),ivThumb);
      browseCountWidget.setData(NewBrowseCountWidget.TYPE_TEXT_IMAGE,data.getWatchCount());
      tvTitle.setText(data.getTitle());
      tvName.setText(data.getAuthor());
      tvIntroduction.setText(data.getRemark());
      // createTime must be a numeric string here, since it is parsed to a long for
      // TimeHelper.format; non-numeric text makes Long.parseLong throw NumberFormatException.
      tvAlbumCreateTime.setText(TimeHelper.format(Long.parseLong(data.getCreateTime())));
      // Re-set on each bind so a recycled row opens the detail screen for its current id and type.
      itemView.setOnClickListener(
        view -> ImageTextDetailActivity.start(itemView.getContext(),data.getId(),data.getType())
      );
    }

    /**
     * The TypeToken subclass keeps the generic List<Info> type at runtime so Gson can build typed
     * Info elements.
     */
    private List<Info> getImageInfo(String info){
      Type type = new TypeToken<List<Info>>(){}.getType();
      return new GsonBuilder().setPrettyPrinting().create().fromJson(info,type);
    }
  }
}
