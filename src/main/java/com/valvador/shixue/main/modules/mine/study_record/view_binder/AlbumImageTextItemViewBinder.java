/*
 * Binds an ImageTextModel row into the item_image_text_item layout for a MultiType-driven
 * RecyclerView list. onCreateViewHolder inflates the row and the ViewHolder looks up its child
 * views once. onBindViewHolder then hands each item to bindData, which fills in the thumbnail,
 * view count, title and nickname and makes the whole row open the image-text detail screen.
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

public class AlbumImageTextItemViewBinder extends ItemViewBinder<ImageTextModel, AlbumImageTextItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected AlbumImageTextItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the layout params from the XML are applied.
        View view = inflater.inflate(R.layout.item_image_text_item, parent, false);

        return new AlbumImageTextItemViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AlbumImageTextItemViewBinder.ViewHolder holder, @NonNull ImageTextModel item) {
        holder.bindData(item);
    }

    /**
     * Caches the row's child views so that each rebind avoids repeated findViewById lookups.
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
            // The listener is replaced on every bind, so a recycled row opens the item it
            // currently shows rather than a previous one.
            itemView.setOnClickListener(v -> ImageTextDetailActivity.start(mContext, item.getId(), item.getType()));
        }


    }
}
