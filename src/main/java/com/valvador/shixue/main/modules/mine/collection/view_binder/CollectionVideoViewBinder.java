/*
 * Shows each video model in a multitype list as a row with a video widget and a delete view. The
 * author-or-sign flag fixed at construction is passed to the widget with every model on each bind.
 * The bind also attaches a delete handler. That handler calls the binder's delete listener if one
 * is set at tap time.
 */
package com.valvador.shixue.main.modules.mine.collection.view_binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.model.VideoModel;
import com.valvador.shixue.main.modules.fen_lei.widget.CollectionVideoWidget;

import me.drakeet.multitype.ItemViewBinder;

public class CollectionVideoViewBinder extends ItemViewBinder<VideoModel, CollectionVideoViewBinder.ViewHolder> {

    /**
     * Fetched through getOuter() inside the click handler, so a listener set after rows were bound
     * is still used; while null, delete taps are dropped.
     */
    private ClickItemListener mClickIteListener;
    /**
     * Shared by every holder this binder creates, so one binder instance cannot mix display modes
     * between rows.
     */
    private boolean mNeedShowAuthorOrSignFlag;

    public CollectionVideoViewBinder(boolean needShowAuthorOrSignFlag) {
        mNeedShowAuthorOrSignFlag = needShowAuthorOrSignFlag;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_collection_video, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoModel model) {
        holder.bindData(model);
    }

    public void setOnClickIteListener(ClickItemListener listener) {
        mClickIteListener = listener;
    }

    public interface ClickItemListener {
        void click2Delete(VideoModel model);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final CollectionVideoWidget videoWidget;
        private final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            videoWidget = itemView.findViewById(R.id.video_widget);
            delete = itemView.findViewById(R.id.delete);
        }

        public void bindData(VideoModel model) {
            videoWidget.setData(model, mNeedShowAuthorOrSignFlag);
            // Set again on every bind; a recycled holder therefore hands the newly bound model,
            // not the previous one, to click2Delete.
            delete.setOnClickListener(view -> {
                if (getOuter().mClickIteListener != null) {
                    getOuter().mClickIteListener.click2Delete(model);
                }
            });
        }

        private CollectionVideoViewBinder getOuter() {
            return CollectionVideoViewBinder.this;
        }
    }
}
