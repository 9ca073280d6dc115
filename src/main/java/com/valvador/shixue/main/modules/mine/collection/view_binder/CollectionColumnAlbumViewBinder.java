/*
 * Shows each album model in a multitype list as a row with an album widget and a delete view.
 * onCreateViewHolder inflates the row and looks up both views once per holder. onBindViewHolder
 * hands the model to the holder, which fills the widget and attaches a delete handler. A delete
 * tap is sent to whatever listener the outer binder holds at the moment of the tap.
 */
package com.valvador.shixue.main.modules.mine.collection.view_binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.model.AlbumModel;
import com.valvador.shixue.main.modules.fen_lei.widget.CollectionColumnAlbumWidget;

import me.drakeet.multitype.ItemViewBinder;

public class CollectionColumnAlbumViewBinder extends ItemViewBinder<AlbumModel, CollectionColumnAlbumViewBinder.ViewHolder> {

    /**
     * Read when the delete view is tapped, not when the row is bound, so a listener set or
     * replaced after binding still gets taps; while it is null, taps do nothing.
     */
    private ClickItemListener mClickIteListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's root params resolve against it.
        View root = inflater.inflate(R.layout.item_collection_column_album, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AlbumModel item) {
        holder.bindData(item);
    }

    public void setOnClickIteListener(ClickItemListener listener) {
        mClickIteListener = listener;
    }

    public interface ClickItemListener {
        void click2Delete(AlbumModel item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public final CollectionColumnAlbumWidget columnAlbumWidget;
        private final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            columnAlbumWidget = itemView.findViewById(R.id.column_album_widget);
            delete = itemView.findViewById(R.id.delete);
        }

        public void bindData(AlbumModel item) {
            columnAlbumWidget.setData(item);
            // The click handler is replaced on every bind, so a recycled row reports the model it
            // shows now rather than one it showed earlier.
            delete.setOnClickListener(view -> {
                if (getOuter().mClickIteListener != null) {
                    getOuter().mClickIteListener.click2Delete(item);
                }
            });
        }

        private CollectionColumnAlbumViewBinder getOuter() {
            return CollectionColumnAlbumViewBinder.this;
        }
    }
}
