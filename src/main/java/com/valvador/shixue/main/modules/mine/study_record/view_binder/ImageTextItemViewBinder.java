/*
 * Turns an ImageTextModel into a RecyclerView row inside a MultiType list. The inflated
 * item_image_text_item layout shows a thumbnail, a text-image view count, the title and a
 * nickname, and a tap opens the image-text detail screen for the item's id and type. View lookup
 * happens once per holder, while bindData runs on every bind.
 */
package com.valvador.shixue.main.modules.mine.study_record.view_binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.imageText.ImageTextDetailActivity;
import com.valvador.shixue.main.modules.mine.study_record.model.ImageTextModel;
import com.valvador.shixue.video_play.widget.BrowseCountWidget;

import me.drakeet.multitype.ItemViewBinder;

public class ImageTextItemViewBinder extends ItemViewBinder<ImageTextModel, ImageTextItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ImageTextItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent still supplies the layout params.
        View view = inflater.inflate(R.layout.item_image_text_item, parent, false);

        return new ImageTextItemViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ImageTextItemViewBinder.ViewHolder holder, @NonNull ImageTextModel item) {
        holder.bindData(item);
    }

    /**
     * mContext is the row's context, kept so the click listener can launch the detail screen.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private final ImageView ivThumb;
        private final BrowseCountWidget browseCountWidget;
        private final TextView tvName;
        private final TextView tvTitle;
        ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            browseCountWidget = itemView.findViewById(R.id.browse_widget);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        public void bindData(ImageTextModel item) {
            ImgLoader.INSTANCE.loadImage(item.getImgUrl(), ivThumb);
            browseCountWidget.setData(BrowseCountWidget.TYPE_TEXT_IMAGE, item.getWatchCount());
            tvTitle.setText(item.getTitle());
            tvName.setText(item.getNickName());
            // Setting the listener on each bind means a reused row always opens the item it is
            // currently showing.
            itemView.setOnClickListener(v -> ImageTextDetailActivity.start(mContext, item.getId(), item.getType()));
        }


    }
}
