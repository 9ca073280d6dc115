/*
 * Shows each live model in a multitype list as a row with a live widget and a delete view. The
 * holder finds both views once when the row is created. On each bind it fills the widget and
 * attaches a delete handler. The handler forwards the tapped model through the outer binder's
 * listener.
 */
package com.valvador.shixue.main.modules.mine.collection.view_binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.response.model.LiveModel;
import com.valvador.shixue.main.modules.fen_lei.widget.CollectionColumnLiveWidget;

import me.drakeet.multitype.ItemViewBinder;

public class CollectionColumnLiveViewBinder extends ItemViewBinder<LiveModel, CollectionColumnLiveViewBinder.ViewHolder> {

    /**
     * Looked up at tap time through the outer instance, so setting it before or after rows are
     * bound both work; a null listener makes delete taps a no-op.
     */
    private ClickItemListener mClickIteListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_collection_column_live, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LiveModel item) {
        holder.bindData(item);
    }

    public void setOnClickIteListener(ClickItemListener listener) {
        mClickIteListener = listener;
    }

    public interface ClickItemListener {
        void click2Delete(LiveModel item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the live widget found under the column_album_widget id of the live row layout.
         */
        public final CollectionColumnLiveWidget columnAlbumWidget;
        private final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            columnAlbumWidget = itemView.findViewById(R.id.column_album_widget);
            delete = itemView.findViewById(R.id.delete);
        }

        public void bindData(LiveModel item) {
            columnAlbumWidget.setData(item);
            // Rebinding replaces the previous handler, so the lambda always captures the model
            // currently bound to this recycled row.
            delete.setOnClickListener(view -> {
                if (getOuter().mClickIteListener != null) {
                    getOuter().mClickIteListener.click2Delete(item);
                }
            });
        }

        private CollectionColumnLiveViewBinder getOuter() {
            return CollectionColumnLiveViewBinder.this;
        }
    }
}
