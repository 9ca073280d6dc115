/*
 * Renders VideoModel items through a VideoWidget inflated from item_video. A single author-or-sign
 * display flag is chosen when the binder is built. Each bind forwards that flag with the item, so
 * every row from one binder instance uses the same setting.
 */
package com.valvador.shixue.main.modules.fen_lei.view_binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.model.VideoModel;
import com.valvador.shixue.main.modules.fen_lei.widget.VideoWidget;

import me.drakeet.multitype.ItemViewBinder;

public class VideoViewBinder extends ItemViewBinder<VideoModel, VideoViewBinder.ViewHolder> {

    /**
     * Fixed at construction with no setter, so every item this binder draws gets the same value.
     */
    private boolean mNeedShowAuthorOrSignFlag;

    public VideoViewBinder(boolean mNeedShowAuthorOrSignFlag) {
        this.mNeedShowAuthorOrSignFlag = mNeedShowAuthorOrSignFlag;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_video, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoModel item) {
        holder.bindData(item);
    }

    /**
     * Inner (non-static) so bindData can reach the enclosing binder's mNeedShowAuthorOrSignFlag
     * without copying it into each holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final VideoWidget videoWidget;

        ViewHolder(View root) {
            super(root);
            videoWidget = root.findViewById(R.id.video_widget);
        }

        public void bindData(VideoModel value) {
            videoWidget.setData(value, mNeedShowAuthorOrSignFlag);
        }
    }
}
